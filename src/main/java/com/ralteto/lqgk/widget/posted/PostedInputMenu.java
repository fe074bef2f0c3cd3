/*
 * A bottom input menu with four tabs (voice, text, picture and answer list), each of which swaps
 * its own panel into one FrameLayout container. Every click passes through onClick, which first
 * greys all labels and empties the container; then ShowVoice, the text toggle, the permission
 * check before picking pictures, or ShowAnswer builds the chosen panel and shows it through
 * addContainerView. A finished recording is uploaded through HttpInstance, and the returned path
 * is sent either as a chat voice message for xiaokeId or, from an answer row, as the answer for
 * that row's askid. The answer panel is a list of SmallClassListEntity fetched ten per page,
 * reloaded from page 1 and extended by load-more. Permission results reach this view as PicCode
 * events on the EventBus it registers with while being constructed.
 */
package com.ralteto.lqgk.widget.posted;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.bean.PicCode;
import com.ralteto.lqgk.bean.SmallClassListEntity;
import com.ralteto.lqgk.ui.adapter.AnswerAdapter;
import com.ralteto.lqgk.utils.HttpInstance;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.widget.CommentEditText;
import com.ralteto.lqgk.widget.CustomTitleBar;
import com.ralteto.lqgk.widget.CustomTypeDialog;
import com.ralteto.lqgk.widget.Mylinearlayout;
import com.ralteto.lqgk.widget.swipeTopBottomLayout.SwipeTopBottomLayout;
import com.ralteto.lqgk.widget.teacher.AskQuestionLayout;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PostedInputMenu extends LinearLayout implements View.OnClickListener {
    static final String EXTENSION = ".amr";

    private LinearLayout linearLayout;
    private LinearLayout mchoose_voice;
    private LinearLayout mchoose_text;
    private LinearLayout mchoose_pic;
    private LinearLayout mchoose_anser;
    private ImageView mvoice_image;
    private ImageView mvoice_text;
    private ImageView msend_pic;
    private ImageView manser_image;
    private TextView mvoice_textview;
    private TextView minput_text;
    private TextView mpic_anser;
    private TextView manser_text;
    private FrameLayout container;
    private PostedVoiceRecorderView recorderView;
    private CommentEditText inputtext;
    private AskQuestionLayout askQuestionLayout;
    private Mylinearlayout mylinearlayout;

    private boolean isVoice;
    private boolean isReward;
    /**
     * With lastposition, these two flags let a second click on the voice or answer tab hide the
     * container instead of building a new panel.
     */
    private boolean VoiceIsshow;
    private boolean AnswerIsshow;

    private CustomTitleBar titleBar;
    private String text = "";
    /**
     * Request code given to requestPermissions; onEventMainThread acts only on PicCode events that
     * carry this same code.
     */
    private int ResultCode = 456;
    private Context context;
    private List<String> list = new ArrayList<>();  //请求权限为被拒绝的list
    private List<Integer> list2 = new ArrayList<>();//返回权限集合
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}; //请求权限数组
    /**
     * Only the permissions still not granted, rebuilt by isHavepermissions on each call and handed
     * to startRequestPermission.
     */
    private String[] pomesion;
    /**
     * Last chosen tab: 1 voice, 2 text, 3 picture, 4 answer; 0 before any click.
     */
    private int lastposition = 0;
    private SwipeTopBottomLayout stbl;
    private RecyclerView recycleview;
    private AnswerAdapter adpater;

    private String xiaokeId = "";  //课程ID

    public String getXiaokeId() {
        return xiaokeId;
    }

    public void setXiaokeId(String xiaokeId) {
        this.xiaokeId = xiaokeId;
    }

    public CustomTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Both handler getters forward to the current recorderView and return null until the voice tab
     * or an answer row has created one.
     */
    public Handler getMicImageHandler2() {
        if (recorderView != null) {
            return recorderView.getMicImageHandler1();
        }
        return null;
    }

    public Handler gethandler2() {
        if (recorderView != null) {
            return recorderView.gethandler1();
        }
        return null;
    }

    public void setTitleBar(CustomTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public LinearLayout getMchoose_voice() {
        return mchoose_voice;
    }

    public LinearLayout getMchoose_text() {
        return mchoose_text;
    }

    public LinearLayout getMchoose_pic() {
        return mchoose_pic;
    }

    public LinearLayout getMchoose_anser() {
        return mchoose_anser;
    }

    public PostedInputMenu(Context context) {
        this(context, null);
        this.context = context;
    }

    public PostedInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
        this.context = context;
    }

    /**
     * The context field is set before init because init passes it to Mylinearlayout,
     * LinearLayoutManager and AnswerAdapter.
     */
    public PostedInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * Chosen picture paths; emptied before each picker launch and filled again through
     * setChoosepathList.
     */
    private List<String> pathlist = new ArrayList<>();

    /**
     * Set to 1 by ShowVoice and to 2 when the ask-question listener fires.
     */
    private int type = 1;

    /**
     * The order matters: mylinearlayout must exist before addRecycleview takes its list views, and
     * addRecycleview must create adpater before AnswerClick calls it.
     */
    private void init(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.widget_posted_input_menu, this);
        mchoose_voice = findView(R.id.choose_voice);
        mchoose_text = findView(R.id.choose_text);
        mchoose_pic = findView(R.id.choose_pic);
        mchoose_anser = findView(R.id.choose_anser);
        container = findView(R.id.extend_menu_container);
        mvoice_image = findView(R.id.voice_image);
        mvoice_text = findView(R.id.send_text);
        msend_pic = findView(R.id.pic_image);
        manser_image = findView(R.id.voice_anser);
        mvoice_textview = findView(R.id.voice_text);
        minput_text = findView(R.id.input_text);
        mpic_anser = findView(R.id.pic_anser);
        manser_text = findView(R.id.anser_text);
        mylinearlayout = new Mylinearlayout(context);
        addRecycleview();
        AnswerClick();
        inputtext = new CommentEditText(getContext());
        inputtext.setSendEditType(2);
        inputtext.setHintEdit("说点什么吧...");
        // The cast requires the hosting context to be an Activity, otherwise construction throws
        // ClassCastException; startRequestPermission relies on the same cast.
        askQuestionLayout = new AskQuestionLayout((Activity) getContext());
        askQuestionLayout.setOnAskQuestionListen(new AskQuestionLayout.OnAskListen() {
            @Override
            public void askquestion(String title, String typename) {
                // The container switches to the recorder last created by ShowVoice or by an answer
                // row; this listener builds no recorder itself.
                hideView();
                addContainerView(recorderView);
                type = 2;
            }
        });

        inputtext.setsendOnclick(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // All four tabs share this view's onClick, which tells them apart by view id.
        mchoose_voice.setOnClickListener(this);
        mchoose_text.setOnClickListener(this);
        mchoose_pic.setOnClickListener(this);
        mchoose_anser.setOnClickListener(this);
    }

    /**
     * 添加抢答完布局
     */
    private void addRecycleview() {
        // Registration happens at construction, so every instance receives PicCode events from
        // then on; with this EventBus, onEventMainThread is picked up by its name and runs on the
        // main thread.
        EventBus.getDefault().register(this);
        recycleview = (RecyclerView) mylinearlayout.getRecycleview();
        stbl = (SwipeTopBottomLayout) mylinearlayout.getSwipeTopBottomLayout();
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        recycleview.setLayoutManager(layoutmanager);

        // Here the RecyclerView height is 250 raw pixels, while ShowAnswer sizes the surrounding
        // Mylinearlayout at 250dp.
        RecyclerView.LayoutParams layoutp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 250);
        recycleview.setLayoutParams(layoutp);
        // smallClassListEntityList is already non-null here because field initializers run right
        // after super() and before the constructor calls init. The adapter holds that same list
        // object, so the fetch callbacks change it in place and then call notifyDataSetChanged.
        adpater = new AnswerAdapter(context, smallClassListEntityList);
        recycleview.setAdapter(adpater);
        /**
         * 设置进入页面刷新样式颜色
         */
        stbl.setColorSchemeColors(0xffff0000);
        // Pulling down reloads from page 1 through AnswerRefresh2; pulling up fetches the next
        // page through AnswerRefresh.
        stbl.setOnRefreshListener(new SwipeTopBottomLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AnswerRefresh2();
            }
        });
        stbl.setOnLoadMoreListener(new SwipeTopBottomLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                AnswerRefresh();
            }
        });
    }

    /**
     * Copy of xiaokeId taken by showSmallList; refresh and load-more use this copy, so a new
     * xiaokeId reaches paging only after the next showSmallList.
     */
    private String xiaokeid;
    /**
     * Last page asked for. Example: showSmallList sets 1, two load-mores ask for 2 and then 3, and
     * if page 3 fails it drops back to 2, so the next load-more asks for 3 again.
     */
    private int pageindex = 1;

    private void AnswerRefresh() {
        // Pre-increments before building the page string, so the first load-more after the initial
        // list asks for page "2" and each later one for the next page. The counter stays advanced
        // even when the page comes back empty; a failed request steps it back and stops the
        // loading line.
        HttpInstance.getInstance().GetSmallClassAskList(context, xiaokeid, "10", "" + ++pageindex);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object obj) {
                // The cast assumes the success object for this request is a list of
                // SmallClassListEntity.
                List<SmallClassListEntity> list = (List<SmallClassListEntity>) obj;
                if (list == null || list.isEmpty()) {
                    ToastUitl.showShort("没有更多了");
                } else {
                    if (smallClassListEntityList != null) {
                        smallClassListEntityList.addAll(list);
                        adpater.notifyDataSetChanged();
                    }
                }
                // The loading-more indicator is stopped whether or not rows were added.
                stbl.setLoadingMore(false);
            }

            @Override
            public void error(Object obj) {
                pageindex--;
                stbl.setLoadingMore(false);
            }
        });
    }


    /**
     * Pull-to-refresh. pageindex is reset to 1 so the next load-more asks for page 2, and the rows
     * are replaced only when the reply is non-empty; an empty reply keeps the old rows.
     */
    private void AnswerRefresh2() {
        pageindex = 1;
        HttpInstance.getInstance().GetSmallClassAskList(context, xiaokeid, "10", "" + pageindex);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object obj) {
                if (obj != null) {
                    List<SmallClassListEntity> list = (List<SmallClassListEntity>) obj;
                    if (list != null && !list.isEmpty()) {
                        smallClassListEntityList.clear();
                        if (null != smallClassListEntityList) {
                            smallClassListEntityList.addAll(0, list);
                            adpater.notifyDataSetChanged();
                        }
                    }
                }
                // The spinner stops on success or error, even when nothing was replaced.
                stbl.setRefreshing(false);
            }

            @Override
            public void error(Object obj) {
                stbl.setRefreshing(false);
            }
        });
    }

    /**
     * The cast is unchecked: a wrong target type fails with ClassCastException only where the
     * result is assigned.
     */
    private <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View view) {
        // hideView empties the container and greys all four labels, and the four icons are cleared
        // next, so only the branch below highlights anything and at most one tab ends up selected.
        hideView();
        mvoice_image.setSelected(false);
        mvoice_text.setSelected(false);
        msend_pic.setSelected(false);
        manser_image.setSelected(false);
        switch (view.getId()) {
            case R.id.choose_voice:
                // Example: the first voice click shows the recorder (lastposition 1, VoiceIsshow
                // true), the second hides the container and clears the flag, and the third builds
                // a fresh recorder through ShowVoice.
                if (lastposition == 1) {
                    if (VoiceIsshow) {
                        container.setVisibility(GONE);
                        VoiceIsshow = false;
                    } else {
                        ShowVoice();
                    }
                } else {
                    ShowVoice();
                }
                break;
            case R.id.choose_text:
                lastposition = 2;
                if (callback != null) {
                    callback.clickKeyboard(false);
                }
                text = minput_text.getText().toString();
                // The label doubles as the toggle state: "文字" means the text box is closed, "收起"
                // means it is open. ShowVoice, ShowAnswer, startPic and onBackPressed reset it to
                // "文字".
                if ("文字".equals(text)) {
                    minput_text.setText("收起");
                    minput_text.setTextColor(getResources().getColor(R.color.main_color));
                    mvoice_text.setSelected(true);
                    addContainerView(inputtext);
                } else {
                    // The text box is already gone because hideView ran at the top; this branch
                    // only resets the label and leaves the icon unselected.
                    hideView();
                    minput_text.setText("文字");
                }
                break;
            case R.id.choose_pic:
                // lastposition becomes 3 even when the picker is not opened yet because permission
                // is still being requested.
                isHavepermissions();
                lastposition = 3;
                break;
            case R.id.choose_anser:
                if (lastposition == 4) {
                    if (AnswerIsshow) {
                        container.setVisibility(GONE);
                        AnswerIsshow = false;
                    } else {
                        ShowAnswer();
                    }
                } else {
                    ShowAnswer();
                }
                break;
        }
    }

    /**
     * Each call builds a new PostedVoiceRecorderView and stores it in recorderView, so
     * getVoiceFilePath, getVoiceLength and the handler getters follow the newest recorder.
     */
    private void ShowVoice() {
        lastposition = 1;
        VoiceIsshow = true;
        type = 1;
        minput_text.setText("文字");
        if (callback != null) {
            callback.clickKeyboard(false);
        }
        isVoice = true;
        mvoice_textview.setTextColor(getResources().getColor(R.color.main_color));
        mvoice_image.setSelected(true);
        recorderView = new PostedVoiceRecorderView(getContext());
        recorderView.setVoiceRecorderCallback(new PostedVoiceRecorderView.VoiceRecorderCallback() {

            @Override
            public void onVoiceRecordComplete(final String voiceFilePath, final int voiceTimeLength) {
                List<String> files = new ArrayList<>();
                files.add(voiceFilePath);
                // Only the one recording is uploaded; on success its first returned path is sent
                // with the recorded length to the chat for xiaokeId.
                HttpInstance.getInstance().UploadFile(files, "9", getContext(), null, false);
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object obj) {
                        List<String> list = (List<String>) obj;

                        // list.get(0) assumes the upload reply holds at least one path.
                        HttpInstance.getInstance().ReceiveChatVoiceMessage(getContext(), xiaokeId, list.get(0), voiceTimeLength);
                        // The recorder's state is cleared only after a successful upload; on error
                        // nothing happens and the recording stays.
                        recorderView.clearType();
                    }

                    @Override
                    public void error(Object obj) {
                    }
                });
            }
        });
        addContainerView(recorderView);
    }

    /**
     * Each opening fetches page 1 again through showSmallList, so the answer list is never shown
     * from a stale page count.
     */
    private void ShowAnswer() {
        lastposition = 4;
        AnswerIsshow = true;
        minput_text.setText("文字");
        if (callback != null) {
            callback.clickKeyboard(false);
        }
        isReward = true;
        manser_text.setTextColor(getResources().getColor(R.color.main_color));
        manser_image.setSelected(true);
        // The height is fixed at 250dp, converted to pixels for the screen density.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = DisplayUtil.dip2px(250);
        mylinearlayout.setLayoutParams(layoutParams);
        addContainerView(mylinearlayout);
        showSmallList();
    }


    /**
     * The label goes back to "文字" because the text box is no longer shown. The picker is given the
     * emptied pathlist, whose contents setChoosepathList later replaces.
     */
    private void startPic() {
        minput_text.setText("文字");
        if (callback != null) {
            callback.clickKeyboard(false);
        }
        mpic_anser.setTextColor(getResources().getColor(R.color.main_color));
        msend_pic.setSelected(true);
        if (pathlist != null) {
            pathlist.clear();
        }
        AppUtils.chooseMorePic(getContext(), 1, 123, pathlist);
    }

    public void isHavepermissions() {
        //判读是否为android 6.0以上版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startPic();
        } else {
            //检查权限
            int state0 = ContextCompat.checkSelfPermission(context, permissions[0]);
            int state1 = ContextCompat.checkSelfPermission(context, permissions[1]);
            int state2 = ContextCompat.checkSelfPermission(context, permissions[2]);
            if (list != null) {
                list.clear();
            } else {
                list = new ArrayList<>();
            }
            if (state0 == PackageManager.PERMISSION_GRANTED && state1 == PackageManager.PERMISSION_GRANTED && state2 == PackageManager.PERMISSION_GRANTED) {
                startPic();
            } else {
                // Example: with CAMERA granted and both storage permissions denied, pomesion
                // becomes the two storage permissions and the request uses ResultCode.
                for (int i = 0; i < permissions.length; i++) {
                    int state3 = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
                    if (state3 != PackageManager.PERMISSION_GRANTED) {
                        list.add(permissions[i]);
                    }
                }
                pomesion = list.toArray(new String[list.size()]);
                startRequestPermission();
            }
        }
    }

    //请求权限
    private void startRequestPermission() {
        ActivityCompat.requestPermissions((Activity) getContext(), pomesion, ResultCode);
    }

    /**
     * Events with another request code or an empty result array are ignored. If any result is a
     * denial the dialog is shown; if all are grants the picker opens.
     */
    public void onEventMainThread(PicCode entry) {
        if (entry != null) {
            int requestcode = entry.getRequestcode();
            int[] grantResults = entry.getGrantResults();
            LogUtils.e("=================" + requestcode);
            if (requestcode == ResultCode && grantResults.length != 0) {
                if (list2 != null) {
                    list2.clear();
                } else {
                    list2 = new ArrayList<>();
                }
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        list2.add(grantResults[i]);
                    }
                }
                if (list2.size() > 0) {
                    AskForPermission();
                } else {
                    startPic();
                }
            }
        }
    }

    /**
     * The dialog only informs and closes on OK; it does not ask for the permissions again.
     */
    private void AskForPermission() {
        final CustomTypeDialog dialog = new CustomTypeDialog(context);
        dialog.setDialogType(3);
        dialog.setContent("请到应用权限管理打开录音和读写权限");
        dialog.setRightText("确定");
        dialog.getMbtn_ok().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Backing list shared with the adapter; the fetch callbacks replace or extend it in place
     * rather than assigning a new list.
     */
    List<SmallClassListEntity> smallClassListEntityList = new ArrayList<>();

    /**
     * 进入抢答的list页面
     */
    public void showSmallList() {
        // Takes the id snapshot that AnswerRefresh and AnswerRefresh2 then use for paging.
        xiaokeid = getXiaokeId();
        // Asks for page 1, as refresh does, since the list is replaced by what comes back;
        // load-more goes on from there.
        pageindex = 1;
        HttpInstance.getInstance().GetSmallClassAskList(context, xiaokeid, "10", "" + pageindex);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object obj) {
                if (obj != null) {
                    List<SmallClassListEntity> list = (List<SmallClassListEntity>) obj;
                    if (null != smallClassListEntityList) {
                        // Unlike refresh, an empty reply here does clear the rows.
                        smallClassListEntityList.clear();
                        smallClassListEntityList.addAll(list);
                        adpater.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void error(Object obj) {

            }
        });
    }

    /**
     * The container is emptied but its visibility is left as it was, and icon selection and the
     * text label are not reset; onClick and onBackPressed handle those.
     */
    public void hideView() {
        isVoice = false;
        isReward = false;
        container.removeAllViews();
        mvoice_textview.setTextColor(getResources().getColor(R.color.grey));
        minput_text.setTextColor(getResources().getColor(R.color.grey));
        mpic_anser.setTextColor(getResources().getColor(R.color.grey));
        manser_text.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Removing all children first keeps at most one panel in the container, and it lets
     * mylinearlayout or the recorder be added again after being shown before.
     */
    private void addContainerView(View view) {
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(VISIBLE);
    }

    /**
     * Returns false when the press was used to close an open panel, and true when nothing was open
     * so the caller can go on with its own back handling.
     */
    public boolean onBackPressed() {
        if (container.getChildCount() != 0) {
            hideView();
            minput_text.setText("文字");
            return false;
        }
        return true;
    }

    /**
     * With no recorder yet, the path is "" and the length 0.
     */
    public String getVoiceFilePath() {
        return recorderView != null ? recorderView.getVoiceFilePath() : "";
    }

    public int getVoiceLength() {
        return recorderView != null ? recorderView.getVoiceLength() : 0;
    }

    public void setPostedVoiceSend(PostedVoiceSend postedVoiceSend) {
        this.postedVoiceSend = postedVoiceSend;
    }

    PostedVoiceSend postedVoiceSend;

    public void setPostedMenuCallback(PostedMenuCallback callback) {
        this.callback = callback;
    }

    private PostedMenuCallback callback;

    public interface PostedVoiceSend {
        void onVoiceSend(String voiceFilePath, int voiceTimeLength);
    }

    /**
     * clickKeyboard(false) is called whenever the voice, text, picture or answer panel opens.
     */
    public interface PostedMenuCallback {

        void onChangeMoney(String str);

        void clickKeyboard(boolean hide);

    }

    /**
     * Needs a recorder to exist, since recorderView is dereferenced without a null check.
     */
    public void clear() {
        recorderView.clear();
        hideView();
    }

    /**
     * Fills the same list object that startPic gave to the picker.
     */
    public void setChoosepathList(List<String> choosepathList) {
        pathlist.clear();
        pathlist.addAll(choosepathList);
    }

    public FrameLayout getFramelayout() {
        return container;
    }

    public PostedVoiceRecorderView getRecorderView() {
        return recorderView;
    }

    /**
     * Like clear, this needs recorderView to have been created.
     */
    public TextView sendVoiceView() {
        return recorderView.sendBtn();
    }

    public CommentEditText getSendView() {
        return inputtext;
    }

    /**
     * Each answer row gets a click handler that opens a fresh recorder; once the recording
     * uploads, it is sent as the answer for that row's askid and the list is put back; once the answer
     * is stored, the list is reloaded.
     */
    public void AnswerClick() {
        adpater.setAnswerViewClicK(new AnswerAdapter.IanswerViewonclick() {

            @Override
            public void Onclcik(View view, final String askid, final SmallClassListEntity entity) {
                // The adapter hands each row view over, and the click listener is attached to that
                // row.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The new recorder replaces recorderView and takes over the container, in
                        // place of the answer list.
                        recorderView = new PostedVoiceRecorderView(context);
                        addContainerView(recorderView);
                        recorderView.setVoiceRecorderCallback(new PostedVoiceRecorderView.VoiceRecorderCallback() {
                            @Override
                            public void onVoiceRecordComplete(final String voiceFilePath, final int voiceTimeLength) {
                                List<String> files = new ArrayList<>();
                                files.add(voiceFilePath);
                                HttpInstance.getInstance().UploadFile(files, "9", getContext(), null, false);
                                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                                    @Override
                                    public void success(Object obj) {
                                        List<String> list = (List<String>) obj;
                                        // askid comes from the row that was clicked, and the
                                        // length from this recording.
                                        HttpInstance.getInstance().ToAnswer(getContext(), askid, list.get(0), voiceTimeLength);
                                        // The list is reloaded once the answer is stored: asked for at
                                        // once, it could come back last and still hold the answered question.
                                        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                                            @Override
                                            public void success(Object obj) {
                                                showSmallList();
                                            }

                                            @Override
                                            public void error(Object obj) {
                                            }
                                        });
                                        addContainerView(mylinearlayout);
                                    }

                                    @Override
                                    public void error(Object obj) {
                                    }
                                });
                            }
                        });
                    }
                });

            }
        });
    }
}
