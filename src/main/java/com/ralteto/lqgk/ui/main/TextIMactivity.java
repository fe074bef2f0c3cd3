/*
 * Runs a live small-class chat screen. Class info, fetched with the Map from the launching intent,
 * drives the title, the chat connection, the history list and the role-dependent controls.
 * HttpInstance keeps one success listener at a time, so requests are usually followed at once by
 * setting the listener that should take their reply. Chat rows live in chatlist, with tutorlist as
 * a speaker-only copy; history pages, sends and received messages grow these lists and the adapter
 * is notified or rebuilt. Live messages arrive through the Rong IM receive listener and reach the
 * views through mHandler. A speaker gets the posting menu and the class controls, while other
 * users get one input box, favorites, a red packet payment and a speaker-only filter.
 */
package com.ralteto.lqgk.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.bean.ChatEntity;
import com.ralteto.lqgk.bean.ConstantEntity;
import com.ralteto.lqgk.bean.PayEntity;
import com.ralteto.lqgk.bean.PicCode;
import com.ralteto.lqgk.bean.SmallClassSoliveEntity;
import com.ralteto.lqgk.bean.photo.TextMessageEntity;
import com.ralteto.lqgk.ui.adapter.LayoutAdapter;
import com.ralteto.lqgk.utils.ChatUtils;
import com.ralteto.lqgk.utils.HttpInstance;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.widget.CareerPopuwindow;
import com.ralteto.lqgk.widget.ChooseRedPricePopuwindow;
import com.ralteto.lqgk.widget.CommentEditText;
import com.ralteto.lqgk.widget.CustomTitleBar;
import com.ralteto.lqgk.widget.RedListDialog;
import com.ralteto.lqgk.widget.SharePopuwindow;
import com.ralteto.lqgk.widget.custommessage.CustomAnserQuestionMessage;
import com.ralteto.lqgk.widget.custommessage.CustomGagMessage;
import com.ralteto.lqgk.widget.custommessage.CustomImageMessage;
import com.ralteto.lqgk.widget.custommessage.CustomRedMessage;
import com.ralteto.lqgk.widget.custommessage.CustomVoiceMessage;
import com.ralteto.lqgk.widget.custommessage.CustomizeMessage;
import com.ralteto.lqgk.widget.posted.PostedInputMenu;
import com.ralteto.lqgk.widget.swipeTopBottomLayout.SwipeTopBottomLayout;
import com.ralteto.lqgk.widget.voice.RowVoicePlayClickListener;
import com.ralteto.lqgk.wxapi.WeiXinPay;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The permission-result callback is implemented so that results can be passed on over EventBus, as
 * onRequestPermissionsResult does.
 */
public class TextIMactivity extends MtBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Swipe container around the chat list. Its pull-down loads older in-progress pages and its
     * load-more loads further ended-class pages, as wired in showRecycleview.
     */
    private SwipeTopBottomLayout srfl;
    private RecyclerView recyclerView;
    private LayoutAdapter adapter;
    @Bind(R.id.id_title_bar)
    CustomTitleBar titleBar;
    /**
     * Class id sent with nearly every server request. It holds this default until the class info
     * reply replaces it.
     */
    private String xiaokeID="00000";
    /**
     * Chat room joined after a successful connect, taken from class info.
     */
    private String ChatRoomId = "";
    /**
     * Full list of chat rows. The default adapter is built over this list, so rows added here
     * appear after a notify. onDestroy sets it to null, and the history and send listeners check
     * for null before changing it.
     */
    private List<ChatEntity> chatlist = new ArrayList<ChatEntity>();
    /**
     * Speaker rows only. showtutorList rebuilds it from chatlist, and the history listeners extend
     * it while isLookTutor is true.
     */
    private List<ChatEntity> tutorlist = new ArrayList<ChatEntity>();
    /**
     * True while the recycler shows tutorlist instead of chatlist. Only the bottom button of a
     * non-speaker changes it.
     */
    private boolean isLookTutor = false;
    /**
     * Page of history last requested. It starts at 1, and each pull-down or load-more increments
     * it before the request, so the first extra fetch asks for page 2. A failed fetch steps it
     * back.
     */
    private int pageindex = 1;
    /**
     * The listener of the last history page request. A send sets its own listener on the shared
     * HttpInstance, so a page reply that reaches the send's listener is handed on to this one.
     */
    private HttpInstance.OnSuccessListen historyListen;
    /**
     * Handler codes. receiveMsg maps the server commands "1" to "4" onto them. Start_class has no
     * branch of its own in mHandler, so it falls into the chat-row branch, where its null obj adds
     * nothing.
     */
    private final int Start_class = 1;
    private final int Stop_class = 2;
    private final int Gad = 3;
    private final int Cancle_Gad = 4;
    /**
     * Class state from class info. Status 2 takes the done-history endpoint and closes all input,
     * 0 and 1 take the in-progress endpoint, and 0 also checks the speaker's bottom button.
     */
    private int xiaokeStatus = 0;
    /**
     * Consumer input box. cet2 is the speaker's send box, taken from postedInputMenu in sendText.
     */
    private CommentEditText cet;
    private CommentEditText cet2;
    /**
     * Text of the last consumer send, kept in a field so that the reply handler in send can build
     * the local row from it.
     */
    private String text = "";
    private PostedInputMenu postedInputMenu;
    /**
     * Favorite state shown by mdianzan for non-speakers. It is seeded from isIsFavorite in istutor
     * and afterwards changes only in a TOFavorite reply.
     */
    private boolean isclke;
    /**
     * 点击底部
     */
    @Bind(R.id.bottom_btn)
    CheckBox mbottom_btn;
    /**
     * 开始当前小课的人数
     */
    @Bind(R.id.join_count)
    TextView mjoin_count;
    @Bind(R.id.dianzan)
    CheckBox mdianzan;
    @Bind(R.id.thankyou_teacher)
    CheckBox mthankyou_teacher;
    /**
     * Request parameters for GetSmallClassSolive, read from the intent's URL_KEY extra as a
     * Serializable Map.
     */
    private Map mapvalue;

    @Override
    public int getLayoutId() {
        return R.layout.myimlayout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The playing listener is held statically by RowVoicePlayClickListener. Stopping it here
        // ends any voice clip when the screen is paused.
        if (RowVoicePlayClickListener.currentPlayListener != null) {
            RowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatlist != null) {
            chatlist = null;
        }
        // Queued handler messages are removed so that no pending chat row or input-lock change
        // runs against a destroyed screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (tutorlist != null) {
            tutorlist = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        // The recorder view and the menu are unregistered from EventBus, the handlers of the menu
        // drop their pending messages, and the Rong IM connection is closed last.
        if (postedInputMenu.getRecorderView() != null) {
            EventBus.getDefault().unregister(postedInputMenu.getRecorderView());
        }
        if (postedInputMenu.getMicImageHandler2() != null) {
            postedInputMenu.getMicImageHandler2().removeCallbacksAndMessages(null);
        }
        if (postedInputMenu.gethandler2() != null) {
            postedInputMenu.gethandler2().removeCallbacksAndMessages(null);
        }
        if (postedInputMenu != null) {
            EventBus.getDefault().unregister(postedInputMenu);
        }
        RongIM.getInstance().disconnect();
    }

    @Override
    public void initView() {
        // Nothing besides these view lookups is set up until class info arrives. Without a
        // non-empty map under URL_KEY, no request is made and the chat stays empty.
        srfl = (SwipeTopBottomLayout) findViewById(R.id.srfl);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        cet = (CommentEditText) findViewById(R.id.CommentEditText);
        postedInputMenu = (PostedInputMenu) findViewById(R.id.pim);
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null&&bundle.containsKey(AppConstant.URL_KEY))
        {
            mapvalue= (Map) bundle.getSerializable(AppConstant.URL_KEY);
        }
        if (mapvalue!=null&&!mapvalue.isEmpty())
        {
            // The request is started first and the listener is set right after. HttpInstance hands
            // a reply to whichever listener is set when that reply arrives.
            HttpInstance.getInstance().GetSmallClassSolive(this,mapvalue);
            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                @Override
                public void success(Object value) {
                    // The order of these calls matters. settitle gives the menu its title bar, and
                    // initRongIm registers the message types and the receive listener before
                    // connect runs. showRecycleview creates the adapter that the ended-class
                    // history reply only notifies, and ShowHistoryChat installs historyListen.
                    // istutor and sendText then use the role and the views prepared above.
                    soliveEntity = (SmallClassSoliveEntity) value;
                    String appkey = soliveEntity.getAppKey();
                    String token = soliveEntity.getRongToken();
                    ChatRoomId = soliveEntity.getChatRoomId();
                    xiaokeID=soliveEntity.getXiaokeId();
                    xiaokeStatus=soliveEntity.getXiaokeStatus();
                    settitle();
                    initRongIm(TextIMactivity.this, appkey);
                    connect(token, ChatRoomId);
                    showRecycleview();
                    ShowHistoryChat(soliveEntity);
                    setListen();
                    istutor();
                    sendText();
                }

                @Override
                public void error(Object message) {
                    // When the class-info fetch fails, the input menu and the join count are
                    // hidden and no chat connection is made.
                    LogUtils.e(message+"cuowu");
                    postedInputMenu.setVisibility(View.GONE);
                    mjoin_count.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * 发送文字类型消息
     */
    private void sendText() {
        // The speaker's box is wired through send2 and the consumer box through send. Both are
        // wired, although istutor makes only one of them visible.
        if (postedInputMenu != null) {
            cet2 = postedInputMenu.getSendView();
            send2(cet2);
        }
        if (cet != null) {
            send(cet);
        }
        // Setting a listener made each send view clickable; like its box's text watcher, it takes
        // taps only while there is text.
        for (CommentEditText box : new CommentEditText[]{cet2, cet}) {
            if (box != null) {
                box.getSendView().setClickable(!TextUtils.isEmpty(box.getText()));
            }
        }
    }

    /**
     * 所有的监听事件,谢老师
     */
    private void setListen() {
        // All three buttons change meaning with the role. Each click reads isIsSpeaker to choose
        // between the class controls and the consumer actions.
        mthankyou_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked is the state
                // just asked for: checked allows talking, as showRecycleview sets it. A true reply
                // keeps that state and a false one turns it back.
                if (soliveEntity != null) {
                    boolean isSpeaker = soliveEntity.isIsSpeaker();
                    if (isSpeaker) {
                        //老师,发消息通信
                        if (mthankyou_teacher.isChecked()) {
                            //解除禁言状态
                            HttpInstance.getInstance().ReceiveCommand(TextIMactivity.this, xiaokeID, "4");
                            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                                @Override
                                public void success(Object value) {
                                    boolean bl = (boolean) value;
                                    if (bl) {
                                        mthankyou_teacher.setChecked(true);
                                    } else {
                                        mthankyou_teacher.setChecked(false);
                                    }
                                }

                                @Override
                                public void error(Object message) {

                                }
                            });
                        } else {
                            //开启禁言状态
                            HttpInstance.getInstance().ReceiveCommand(TextIMactivity.this, xiaokeID, "3");
                            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                                @Override
                                public void success(Object value) {
                                    boolean bl = (boolean) value;
                                    if (bl) {
                                        mthankyou_teacher.setChecked(false);
                                    } else {
                                        mthankyou_teacher.setChecked(true);
                                    }
                                }

                                @Override
                                public void error(Object message) {

                                }
                            });
                        }
                    } else {
                        //用户,直接去发红包
                        ChooseRedPricePopuwindow pricePopuwindow = new ChooseRedPricePopuwindow(getContext(), 2);
                        // The popup is filled from class info and anchored to the title bar. Its
                        // confirm callback starts the payment request.
                        pricePopuwindow.setData(soliveEntity);
                        pricePopuwindow.show(titleBar);
                        pricePopuwindow.setOnBtnListen(new ChooseRedPricePopuwindow.OnConfimBtn() {
                            @Override
                            public void redBtn(String money) {
                                // money comes from the popup as a string and has to parse as an
                                // int, or Integer.parseInt throws NumberFormatException. The popup
                                // is dismissed as soon as the request starts, without waiting for
                                // the reply.
                                HttpInstance.getInstance().RedPacket(TextIMactivity.this, xiaokeID, Integer.parseInt(money), "5");
                                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                                    @Override
                                    public void success(Object value) {
                                        // A PayEntity reply carries the five payment parameters
                                        // handed to WeiXinPay. A null entity starts no payment.
                                        PayEntity entity = (PayEntity) value;
                                        if (entity != null) {
                                            WeiXinPay.getInstance().payForWX(getContext(), entity.getPaymentParam().getPartnerId(), entity.getPaymentParam().getPrepayId(), entity.getPaymentParam().getNonceStr(), entity.getPaymentParam().getTimeStamp(), entity.getPaymentParam().getPaySign());
                                        }
                                    }

                                    @Override
                                    public void error(Object message) {

                                    }
                                });
                                pricePopuwindow.dismiss();
                            }
                        });
                    }

                }
            }
        });
        // For a speaker this opens the red packet list of this class. For other users it toggles
        // the favorite state through the server.
        mdianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soliveEntity != null) {
                    boolean isSpeaker = soliveEntity.isIsSpeaker();
                    if (isSpeaker) {
                        //教师查看红包列表
                        RedListDialog dialog = new RedListDialog(TextIMactivity.this);
                        dialog.setListData(TextIMactivity.this, xiaokeID);
                        dialog.show();
                    } else {
                        // isclke picks the action: "2" is sent while it is a favorite and "1"
                        // while it is not. The background and isclke change only in the reply, so
                        // a false reply leaves the favorite state as it was before the tap.
                        if (isclke) {
                            HttpInstance.getInstance().TOFavorite(TextIMactivity.this, xiaokeID, "3", "2");
                            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                                @Override
                                public void success(Object value) {
                                    boolean bl = (boolean) value;
                                    if (bl) {
                                        mdianzan.setBackgroundResource(R.drawable.small_zan_nocheck);
                                        isclke = false;
                                        showShortToast("取消收藏");
                                    } else {
                                        mdianzan.setBackgroundResource(R.drawable.small_zan_check);
                                        isclke = true;
                                        showShortToast("收藏");
                                    }

                                }

                                @Override
                                public void error(Object message) {

                                }
                            });
                        } else {
                            HttpInstance.getInstance().TOFavorite(TextIMactivity.this, xiaokeID, "3", "1");
                            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                                @Override
                                public void success(Object value) {
                                    boolean bl = (boolean) value;
                                    if (bl) {
                                        mdianzan.setBackgroundResource(R.drawable.small_zan_check);
                                        isclke = true;
                                        showShortToast("收藏");
                                    } else {
                                        mdianzan.setBackgroundResource(R.drawable.small_zan_nocheck);
                                        isclke = false;
                                        showShortToast("取消收藏");
                                    }
                                }

                                @Override
                                public void error(Object message) {

                                }
                            });
                        }

                    }
                }
            }
        });

        mbottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soliveEntity != null) {
                    boolean isSpeaker = soliveEntity.isIsSpeaker();
                    if (isSpeaker) {
                        // For a speaker, the checked state picks start ("1") or end ("2"). Ending
                        // also closes the inputs at once, before any reply arrives.
                        if (mbottom_btn.isChecked()) {
                            //老师,发消息通信,开始小课
                            HttpInstance.getInstance().ReceiveCommand(TextIMactivity.this, xiaokeID, "1");
                        } else {
                            //结束小课
                            HttpInstance.getInstance().ReceiveCommand(TextIMactivity.this, xiaokeID, "2");
                            CloseTerchState();
                        }
                    } else {
                        //用户,切换显示的对话
                        if (mbottom_btn.isChecked()) {
                            //看老师对话
                            forceStopRecyclerViewScroll(recyclerView);
                            // Speaker-only view. showtutorList rebuilds tutorlist and installs a
                            // new adapter over it. isLookTutor tells later history loads to
                            // extend tutorlist as well as chatlist.
                            showtutorList(false);
                            isLookTutor = true;
                        } else {
                            //看所有对话
                            forceStopRecyclerViewScroll(recyclerView);
                            // Back to all rows: a cancel event first stops any running scroll, and
                            // then a fresh adapter over chatlist is installed, given the
                            // head-image hook again and scrolled to its last row.
                            isLookTutor = false;
                            adapter.notifyDataSetChanged();
                            adapter = new LayoutAdapter(TextIMactivity.this, chatlist, TextIMactivity.this);
                            recyclerView.setAdapter(adapter);
                            setheadImageClick();
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示老师的消息列表
     */
    private void showtutorList(boolean isxuanxin) {
        // Rebuilds tutorlist from scratch in chatlist order. For example, chatlist rows [speaker,
        // user, speaker, user, user] give two rows, and the list scrolls to position 1. A new
        // adapter is needed because the default one is built over chatlist, and setheadImageClick
        // has to follow because the click hook lives on the adapter.
        tutorlist.clear();
        for (int i = 0; i < chatlist.size(); i++) {
            ChatEntity chatEntity = chatlist.get(i);
            if (chatEntity.getContent().isIsSpeaker()) {
                tutorlist.add(chatEntity);
            }
        }
        adapter = new LayoutAdapter(TextIMactivity.this, tutorlist, TextIMactivity.this);
        recyclerView.setAdapter(adapter);
        setheadImageClick();
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 是老师还是用户
     */
    private void istutor() {
        boolean isSpeaker = soliveEntity.isIsSpeaker();
        if (isSpeaker) {
            // Speaker: the posting menu is shown, the consumer box is hidden and the menu gets the
            // class id. The three buttons are restyled for the class start, the red packet list
            // and muting, which are the roles setListen gives them for a speaker.
            postedInputMenu.setVisibility(View.VISIBLE);
            cet.setVisibility(View.GONE);
            postedInputMenu.setXiaokeId(xiaokeID);
            mbottom_btn.setBackgroundResource(R.drawable.start_calss_bg);
            mbottom_btn.setText("上课");
            mdianzan.setBackgroundResource(R.drawable.red_bao);
            mdianzan.setText("红包榜");
            mthankyou_teacher.setBackgroundResource(R.drawable.gag_bg);
            mthankyou_teacher.setText("禁言");
            postedInputMenu.setPostedVoiceSend(new PostedInputMenu.PostedVoiceSend() {
                @Override
                public void onVoiceSend(String path, int length) {
                    // The recorded clip's path is uploaded as a one-item list with type "9". The
                    // listener set after the upload does nothing with the reply.
                    showShortToast(path + length);
                    List<String> list = new ArrayList<String>();
                    list.add(path);
                    HttpInstance.getInstance().UploadFile(list, "9", TextIMactivity.this, null, false);
                    HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                        @Override
                        public void success(Object value) {

                        }

                        @Override
                        public void error(Object message) {

                        }
                    });
                }
            });
        } else {
            // Non-speaker: the consumer box is shown and the menu is hidden. mdianzan shows the
            // favorite state from class info and seeds isclke with it.
            cet.setVisibility(View.VISIBLE);
            postedInputMenu.setVisibility(View.GONE);
            mbottom_btn.setBackgroundResource(R.drawable.look_more_bg);
            if (soliveEntity.isIsFavorite()) {
                mdianzan.setBackgroundResource(R.drawable.small_zan_check);
                isclke = true;
            } else {
                mdianzan.setBackgroundResource(R.drawable.small_zan_nocheck);
                isclke = false;
            }
            mthankyou_teacher.setBackgroundResource(R.drawable.small_thankyou);
        }
    }

    /**
     * Class info from initView's success handler. Role checks, labels and the sender fields of
     * every outgoing message read from it.
     */
    private SmallClassSoliveEntity soliveEntity;

    /**
     * 设置标题
     */
    private void settitle() {
        // The title comes from class info. The share icon gets a handler that builds a share popup
        // titled the same way, and the menu receives the title bar.
        titleBar.setTitle(soliveEntity.getXiaokeTitle());
        titleBar.setRightImageResource(R.drawable.share_image);
        titleBar.getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    SharePopuwindow sharePopuwindow = new SharePopuwindow(TextIMactivity.this, 2);
                    sharePopuwindow.setShareTitle(soliveEntity.getXiaokeTitle());
                    sharePopuwindow.setShareContent("fewfwegegwe");
                    sharePopuwindow.setShareUrl("http://www.baidu.com");
                    sharePopuwindow.setShareLoGoUrl("http://img2.imgtn.bdimg.com/it/u=594559231,2167829292&fm=214&gp=0.jpg");
                    sharePopuwindow.show(titleBar);
            }
        });
        titleBar.getRightImage().setVisibility(View.GONE);
        postedInputMenu.setTitleBar(titleBar);
    }

    /**
     * 获取的是小课的历史消息
     * 和人数,状态
     */
    private void ShowHistoryChat(SmallClassSoliveEntity soliveEntity1) {
        // Status picks the history endpoint. Statuses 0 and 1 ask the in-progress endpoint for
        // pageindex, which is 1 at this point, and status 2 asks the done endpoint. The label
        // joins a state word with getJoinCount(). Any other status fetches nothing and leaves the
        // label text unchanged, although the label is made visible. Status 1 also enables the
        // swipe layout.
        if (soliveEntity1 != null) {
            mjoin_count.setVisibility(View.VISIBLE);
            xiaokeStatus = soliveEntity1.getXiaokeStatus();
            if (xiaokeStatus == 0) {
                //真正的开始了
                HttpInstance.getInstance().GetChatMessageByDoing(TextIMactivity.this, xiaokeID, "" + pageindex);
                HitroychatListen(false);
                mjoin_count.setText("进行中·" + soliveEntity.getJoinCount() + "人参与");
            } else if (xiaokeStatus == 1) {
                mjoin_count.setText("未开始·" + soliveEntity.getJoinCount() + "人参与");
                HttpInstance.getInstance().GetChatMessageByDoing(TextIMactivity.this, xiaokeID, "" + pageindex);
                srfl.setEnabled(true);
                HitroychatListen(false);
            } else if (xiaokeStatus == 2) {
                HttpInstance.getInstance().GetChatMessageByDone(TextIMactivity.this, xiaokeID, "" + pageindex);
                HitroychatListen(true);
                mjoin_count.setText("已结束·" + soliveEntity.getJoinCount() + "人参与");
            }

        }
    }

    /**
     * 监听返回的消息
     */
    private void HitroychatListen(final boolean isdone) {
        // Ended class: the page replaces the contents of chatlist, the existing adapter is
        // notified and the list scrolls to its first row. Otherwise page 1 first clears chatlist,
        // the page is inserted at index 0, and a new adapter is built, given the head-image hook
        // and scrolled to the last row.
        HttpInstance.getInstance().setOnSuccessListen(historyListen = new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object value) {
                if (value != null) {
                    List<ChatEntity> list = (List<ChatEntity>) value;
                    if (isdone) {
                        //小课真正结束了返回的内容
                        if (chatlist != null) {
                            chatlist.clear();
                            chatlist.addAll(list);
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(0);
                        }
                    } else {
                        if (pageindex == 1) {
                            if (chatlist != null) {
                                chatlist.clear();
                            }
                        }
                        if (chatlist != null) {
                            chatlist.addAll(0, list);
                            adapter = new LayoutAdapter(TextIMactivity.this, chatlist, TextIMactivity.this);
                            recyclerView.setAdapter(adapter);
                            setheadImageClick();
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                }
            }

            @Override
            public void error(Object message) {

            }
        });
    }

    /**
     * 初始化融云SDK
     */
    private void initRongIm(Context context, String Appkey) {
        // The six custom types are registered right after init so that the client can decode them.
        // receiveMsg is installed here, before connect, so that messages arriving after the
        // connect reach it.
        RongIM.init(context, Appkey);
        RongIM.registerMessageType(CustomizeMessage.class);
        RongIM.registerMessageType(CustomGagMessage.class);
        RongIM.registerMessageType(CustomVoiceMessage.class);
        RongIM.registerMessageType(CustomImageMessage.class);
        RongIM.registerMessageType(CustomRedMessage.class);
        RongIM.registerMessageType(CustomAnserQuestionMessage.class);
        receiveMsg();
    }

    /**
     * 链接融云服务器
     */
    private void connect(String token, final String ChatRoomId) {
        // The chat room is joined only inside the connect success callback. The token and connect
        // error callbacks are empty, so after such a failure the screen receives no live messages.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String userId) {
                LogUtils.e("连接融云成功--> " + userId);
                RongIM.getInstance().joinChatRoom(ChatRoomId, -1, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.e("加入成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.d("" + errorCode);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * receiveMsg posts to this Handler instead of touching views in its callback. The Handler is
     * created with the activity, so it runs on the main looper. Gad and Stop_class lock the
     * consumer box with different hints, Cancle_Gad unlocks it, and every other code is treated as
     * a chat row carried in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Gad) {
                cet.getInputEditText().setClickable(false);
                cet.getInputEditText().setFocusable(false);
                cet.getSendView().setEnabled(false);
                cet.getMask_check().setClickable(false);
                cet.getInputEditText().setFocusableInTouchMode(false);
                cet.setHintEdit("当前已禁言");
            } else if (msg.what == Cancle_Gad) {
                cet.getInputEditText().setClickable(true);
                cet.getInputEditText().setFocusable(true);
                cet.getSendView().setEnabled(true);
                cet.getMask_check().setEnabled(true);
                cet.getInputEditText().setFocusableInTouchMode(true);
                cet.setHintEdit("说点什么吧...");
            } else if (msg.what == Stop_class) {
                cet.getInputEditText().setClickable(false);
                cet.getInputEditText().setFocusable(false);
                cet.getSendView().setEnabled(false);
                cet.getMask_check().setClickable(false);
                cet.getInputEditText().setFocusableInTouchMode(false);
                cet.setHintEdit("本小课已结束");
            } else {
                // A row with a null obj changes nothing. Otherwise it is appended to chatlist and
                // the list scrolls to the new last row.
                ChatEntity entity = (ChatEntity) msg.obj;
                if (entity != null) {
                    chatlist.add(entity);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    };

    /**
     * 获取实时接收的发送消息
     */
    private void receiveMsg() {
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int i) {
                if (message != null && message.getContent() instanceof TextMessage) {
                    // The body of a text message is ChatEntity JSON; messages of the other
                    // registered types are not shown. A non-empty command becomes a handler
                    // code: "1" start, "2" stop, "3" gag, "4" cancel gag. Unknown commands are
                    // ignored. Without a command, the entity is shown as a chat row.
                    TextMessage messageContent = (TextMessage) message.getContent();
                    Gson gson = new Gson();
                    // Each message body is decoded with a new Gson instance into a ChatEntity, and
                    // the command is read from its content.
                    ChatEntity chatentity = gson.fromJson(messageContent.getContent(), ChatEntity.class);
                    String command = chatentity.getContent().getCommand();
                    if (!TextUtils.isEmpty(command)) {
                        switch (command) {
                            case "1":
                                mHandler.sendEmptyMessage(Start_class);
                                break;
                            case "2":
                                mHandler.sendEmptyMessage(Stop_class);
                                break;
                            case "3":
                                mHandler.sendEmptyMessage(Gad);
                                break;
                            case "4":
                                mHandler.sendEmptyMessage(Cancle_Gad);
                                break;
                        }
                    } else {
                        // A new Message has what 0, which matches none of the lock codes, so
                        // mHandler appends obj as a chat row.
                        Message msg = new Message();
                        if (chatentity != null) {
                            msg.obj = chatentity;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
                // true is returned for every received message, shown or not.
                return true;
            }
        });
    }

    /**
     * 显示RecyleviewUi效果
     */
    private void showRecycleview() {
        // The mute state sets both the consumer box and mthankyou_teacher: unchecked while muted
        // and checked while talking is allowed, matching the command that the button's click
        // handler sends.
        if (soliveEntity.isIsMute()) {
            cet.getInputEditText().setClickable(false);
            cet.getInputEditText().setFocusable(false);
            cet.getSendView().setEnabled(false);
            cet.getMask_check().setClickable(false);
            cet.getInputEditText().setFocusableInTouchMode(false);
            cet.setHintEdit("当前已禁言");
            mthankyou_teacher.setChecked(false);
        } else {
            cet.getInputEditText().setClickable(true);
            cet.getInputEditText().setFocusable(true);
            cet.getSendView().setEnabled(true);
            cet.getMask_check().setEnabled(true);
            cet.getInputEditText().setFocusableInTouchMode(true);
            cet.setHintEdit("说点什么吧...");
            mthankyou_teacher.setChecked(true);
        }
        // An ended class closes input for both roles at once. In a running class the speaker's
        // bottom button starts checked, so the next tap sends the end command.
        if (xiaokeStatus == 2) {
            CloseTerchState();
        }
        if (xiaokeStatus == 0) {
            if (soliveEntity.isIsSpeaker()) {
                mbottom_btn.setChecked(true);
            } else {
                mbottom_btn.setChecked(false);
            }
        }
        // The default adapter over chatlist is created here, before ShowHistoryChat runs, because
        // the ended-class history reply only notifies the adapter that already exists.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new LayoutAdapter(this, chatlist, this);
        recyclerView.setAdapter(adapter);
        setheadImageClick();
        srfl.setColorSchemeColors(Color.RED);
        //设置下拉和上拉监听
        srfl.setOnRefreshListener(new SwipeTopBottomLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Statuses 0 and 1 fetch the next older in-progress page, and Histroylistent
                // replaces historyListen to take it. For example, after the first load of page 1,
                // pull-downs ask for "2" and then "3". An ended class has no pull-down history, so
                // only the spinner is stopped.
                if (xiaokeStatus == 0) {
                    //加载历史
                    HttpInstance.getInstance().GetChatMessageByDoing(TextIMactivity.this, xiaokeID, "" + ++pageindex);
                    Histroylistent(false);
                } else if (xiaokeStatus == 2) {
                    //取消
                    srfl.setRefreshing(false);
                } else {
                    //加载历史
                    HttpInstance.getInstance().GetChatMessageByDoing(TextIMactivity.this, xiaokeID, "" + ++pageindex);
                    Histroylistent(false);
                }
            }
        });
        srfl.setOnLoadMoreListener(new SwipeTopBottomLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only an ended class loads more, from the done endpoint, with Histroylistent2
                // appending each page. Every other status stops the spinner at once.
                if (xiaokeStatus == 0) {
                    srfl.setLoadingMore(false);
                } else if (xiaokeStatus == 2) {
                    //加载历史
                    HttpInstance.getInstance().GetChatMessageByDone(TextIMactivity.this, xiaokeID, "" + ++pageindex);
                    Histroylistent2(true);
                } else {
                    srfl.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * 小课未结束时下拉加载历史的接口监听
     */
    public void Histroylistent(final boolean isdone) {
        // Rows from an older page go to index 0 of chatlist. In speaker-only view, the page's
        // speaker rows also go to index 0 of tutorlist. A reply after onDestroy, when chatlist is
        // null, changes no list. The refresh spinner stops on every success, including a null
        // reply, and on an error, which also steps pageindex back so the failed page is asked for
        // again.
        HttpInstance.getInstance().setOnSuccessListen(historyListen = new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object value) {
                if (value != null && chatlist != null) {
                    List<ChatEntity> list = (List<ChatEntity>) value;
                    if (isdone) {
                        //是否是小课结束
                        chatlist.addAll(list);
                    } else {
                        //否则则是小课没有正式开始或者已经开始了
                        if (isLookTutor) {
                            //已经显示老师的消息
                            List<ChatEntity> tutorEntity = new ArrayList<ChatEntity>();
                            // Example: a page [a speaker, b user, c speaker] puts [a, c] before
                            // the current tutorlist and [a, b, c] before chatlist, so both keep
                            // page order. Both lists grow, so whichever one the adapter shows is
                            // up to date after the notify.
                            for (int i = 0; i < list.size(); i++) {
                                ChatEntity chatEntity = list.get(i);
                                if (chatEntity.getContent().isIsSpeaker()) {
                                    tutorEntity.add(chatEntity);
                                }
                            }
                            tutorlist.addAll(0, tutorEntity);
                            chatlist.addAll(0, list);
                            adapter.notifyDataSetChanged();
                        } else {
                            //显示所有消息
                            chatlist.addAll(0, list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                srfl.setRefreshing(false);
            }

            @Override
            public void error(Object message) {
                pageindex--;
                srfl.setRefreshing(false);
            }
        });
    }

    /**
     * 小课真正结束后,和接口监听
     */
    public void Histroylistent2(final boolean isdone) {
        // Ended-class pages are appended to chatlist. In speaker-only view, the page's speaker
        // rows are also appended to tutorlist. A reply after onDestroy, when chatlist is null,
        // changes no list. The load-more spinner stops on every success, and on an error, which
        // also steps pageindex back so the failed page is asked for again.
        HttpInstance.getInstance().setOnSuccessListen(historyListen = new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object value) {
                if (value != null && chatlist != null) {
                    List<ChatEntity> list = (List<ChatEntity>) value;
                    if (isdone) {
                        if (isLookTutor) {
                            // Speaker rows of the page are appended to tutorlist in page order,
                            // and then the whole page is appended to chatlist. The single notify
                            // refreshes whichever list the adapter shows.
                            for (int i = 0; i < list.size(); i++) {
                                ChatEntity chatEntity = list.get(i);
                                if (chatEntity.getContent().isIsSpeaker()) {
                                    tutorlist.add(chatEntity);
                                }
                            }
                            chatlist.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            chatlist.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // With isdone false nothing is added and only the spinner is stopped.
                        srfl.setLoadingMore(false);
                    }
                }
                srfl.setLoadingMore(false);
            }

            @Override
            public void error(Object message) {
                pageindex--;
                srfl.setLoadingMore(false);
            }
        });
    }

    /**
     * 发送文字类型消息,老师的文字消息
     */
    private void send2(final CommentEditText cet) {
        // str is captured before the box is cleared, so the reply handler still has the sent text.
        // The message goes to the chat room through ChatUtils and is also posted to the server.
        // The local row is added only when the server replies true. A history page that arrives
        // here, while this send's listener is set, goes on to historyListen.
        cet.getSendView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String str = cet.getText();
                // The "true" flag marks the chat-room message as sent by the speaker. The
                // authentication flag travels as its boolean's string.
                TextMessageEntity.Content content = new TextMessageEntity.Content(str, soliveEntity.getUserId(), soliveEntity.getUserPortrait(), "true", soliveEntity.isIsAuthentication() + "");
                TextMessageEntity entity = new TextMessageEntity(System.currentTimeMillis() + "", "0", content);
                ChatUtils.senMessage(soliveEntity.getChatRoomId(), entity);
                HttpInstance.getInstance().ReceiveChatTextMessage(TextIMactivity.this, xiaokeID, str, false);
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object value) {
                        if (value instanceof List) {
                            historyListen.success(value);
                        } else if (value != null) {
                            boolean b = (boolean) value;
                            if (b) {
                                ChatEntity chatEntity = new ChatEntity();
                                ChatEntity.ContentBean contentBean = new ChatEntity.ContentBean();
                                contentBean.setIsSpeaker(true);
                                chatEntity.setTimestamp(System.currentTimeMillis());
                                chatEntity.setMessageType(0);
                                if (soliveEntity != null) {
                                    contentBean.setSender(soliveEntity.getUserId());
                                    contentBean.setPortrait(soliveEntity.getUserPortrait());
                                    contentBean.setIsAuthentication(soliveEntity.isIsAuthentication());
                                }
                                // An empty box is still sent to the room and the server, but the
                                // local row then has no text set.
                                if (!"".equals(str)) {
                                    contentBean.setText(str);
                                }
                                chatEntity.setContent(contentBean);
                                if (chatlist != null) {
                                    chatlist.add(chatEntity);
                                    adapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void error(Object message) {

                    }
                });
                // The box is cleared as soon as both sends start, before any reply.
                cet.setText("");
            }
        });
    }

    /**
     * 发送文字类型消息,用户consumer端的文字消息
     */
    private void send(final CommentEditText cet1) {
        cet1.getSendView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String str1 = cet1.getText();
                // isquiz marks a question. The text gets a question prefix, ReceiveChatTextMessage
                // receives the flag, and on success the local row gets type 5 instead of 0.
                if (cet.isquiz) {
                    text = "问：" + str1;
                } else {
                    text = str1;
                }
                // The "false" flag marks a non-speaker sender, in contrast to send2.
                TextMessageEntity.Content content = new TextMessageEntity.Content(text, soliveEntity.getUserId(), soliveEntity.getUserPortrait(), "false", soliveEntity.isIsAuthentication() + "");
                TextMessageEntity entity = new TextMessageEntity(System.currentTimeMillis() + "", "0", content);
                ChatUtils.senMessage(soliveEntity.getChatRoomId(), entity);
                HttpInstance.getInstance().ReceiveChatTextMessage(TextIMactivity.this, xiaokeID, text, cet.isquiz);
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object value) {
                        // As in send2, a history page that arrives here goes on to historyListen.
                        if (value instanceof List) {
                            historyListen.success(value);
                        } else if (value != null) {
                            boolean b = (boolean) value;
                            if (b) {
                                ChatEntity chatEntity = new ChatEntity();
                                ChatEntity.ContentBean contentBean = new ChatEntity.ContentBean();
                                contentBean.setIsSpeaker(false);
                                chatEntity.setTimestamp(System.currentTimeMillis());
                                if (cet1.isquiz) {
                                    chatEntity.setMessageType(5);
                                } else {
                                    chatEntity.setMessageType(0);
                                }
                                if (soliveEntity != null) {
                                    contentBean.setSender(soliveEntity.getUserId());
                                    contentBean.setPortrait(soliveEntity.getUserPortrait());
                                    contentBean.setIsAuthentication(soliveEntity.isIsAuthentication());
                                }
                                if (!"".equals(text)) {
                                    contentBean.setText(text);
                                }
                                chatEntity.setContent(contentBean);
                                if (chatlist != null) {
                                    chatlist.add(chatEntity);
                                    adapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                                }
                                // After a successful question, the question toggle is unchecked
                                // and made clickable again and isquiz is cleared, so the next
                                // message is plain unless the user asks again.
                                cet1.getMask_check().setChecked(false);
                                cet1.setCheboxClick(true);
                                cet1.isquiz = false;
                            }
                        }
                    }

                    @Override
                    public void error(Object message) {

                    }
                });
                // Cleared right after the requests start, while text still holds the sent value
                // for the reply.
                cet1.setText("");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 with a successful result is handled. Every path in the
        // "select_result" list is uploaded with type "8", but only the first returned string is
        // sent as a picture message. For example, three picked images give three uploads and one
        // picture message.
        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList.size() > 0) {
                LogUtils.e(pathList.toString());
                HttpInstance.getInstance().UploadFile(pathList, "8", this, null, false);
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object value) {
                        List<String> list = (List<String>) value;
                        if (list != null && list.size() > 0) {
                            LogUtils.e(list.size() + "");
                            HttpInstance.getInstance().ReceiveChatPictureMessage(TextIMactivity.this, xiaokeID, list.get(0));
                            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                                @Override
                                public void success(Object value) {

                                }

                                @Override
                                public void error(Object message) {

                                }
                            });
                        }
                    }

                    @Override
                    public void error(Object message) {

                    }
                });
            }
        }
    }

    /**
     * 停止RecyclerView
     */
    public static void forceStopRecyclerViewScroll(RecyclerView mRecyclerView) {
        // A cancel event with equal down and event times at (0, 0) is dispatched to the view, and
        // RecyclerView stops any running scroll when it handles ACTION_CANCEL. The method is
        // static and works on any RecyclerView passed in.
        long downTime = SystemClock.uptimeMillis();
        final MotionEvent tp = MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_CANCEL, 0, 0, 0
        );
        mRecyclerView.dispatchTouchEvent(tp);
    }

    public void setheadImageClick() {
        // The click hook lives on the adapter, so it has to be set again after each new
        // LayoutAdapter. A tap opens a career popup filled from soliveEntity and anchored to the
        // title bar.
        adapter.seTutorImageClick(new LayoutAdapter.OnTutorImageClick() {
            @Override
            public void imageclick() {
                CareerPopuwindow careerPopuwindow = new CareerPopuwindow(TextIMactivity.this, 1);
                careerPopuwindow.setData(soliveEntity);
                careerPopuwindow.show(titleBar);
            }
        });
    }

    /**
     * 小课结束之后的,老师和用户的界面上的显示
     */
    private void CloseTerchState() {
        // Closes input for both roles. The consumer box is locked with the ended hint, the four
        // menu choices stop taking taps, the menu's frame content is removed, and the mute and
        // bottom buttons are hidden. This runs on load for status 2 and when a speaker ends the
        // class.
        cet.getInputEditText().setClickable(false);
        cet.getInputEditText().setFocusable(false);
        cet.getSendView().setEnabled(false);
        cet.getMask_check().setClickable(false);
        cet.getInputEditText().setFocusableInTouchMode(false);
        cet.setHintEdit("本小课已结束");
        postedInputMenu.getMchoose_anser().setClickable(false);
        postedInputMenu.getMchoose_anser().setFocusable(false);
        postedInputMenu.getMchoose_text().setClickable(false);
        postedInputMenu.getMchoose_text().setFocusable(false);
        postedInputMenu.getMchoose_pic().setClickable(false);
        postedInputMenu.getMchoose_pic().setFocusable(false);
        postedInputMenu.getMchoose_voice().setClickable(false);
        postedInputMenu.getMchoose_voice().setFocusable(false);
        postedInputMenu.getFramelayout().removeAllViews();
        mthankyou_teacher.setVisibility(View.GONE);
        mbottom_btn.setVisibility(View.GONE);
    }

    /**
     * 通过EventBus传递权限获取结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The same request code and grant results are posted twice, as ConstantEntity and as
        // PicCode, so subscribers to either event type receive them.
        EventBus.getDefault().post(new ConstantEntity(requestCode, grantResults));
        EventBus.getDefault().post(new PicCode(requestCode, grantResults));
    }
}
