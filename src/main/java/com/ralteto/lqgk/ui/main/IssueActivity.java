/*
 * Lets the user compose a post for the group identified by CoterieId: body text plus at most one
 * kind of attachment, which is pictures, a chosen XiaoKe entry, a voice recording or a link. Four
 * toolbar icons swap a matching panel into fl_addview, and lastclickposition and CoterieObjectType
 * record which kind is active. Switching away from a kind that holds content asks for confirmation
 * and clears it. The title bar's right text works as the publish button, and several listeners
 * recolour it from the text and attachment state. Tapping it dispatches on CoterieObjectType to an
 * Up* method, which uploads files through HttpInstance when needed, then calls
 * CreateCoterieDynamic and finishes the screen when the boolean reply is true.
 */
package com.ralteto.lqgk.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.jaydenxiao.common.commonutils.CollectionUtils;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.jaydenxiao.common.compressorutils.FileUtil;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.bean.IssUerCode;
import com.ralteto.lqgk.bean.XiaoKeListEntity;
import com.ralteto.lqgk.ui.adapter.CommentAdapter;
import com.ralteto.lqgk.ui.adapter.XiaoKeListAdapter;
import com.ralteto.lqgk.utils.BigImagePagerActivity;
import com.ralteto.lqgk.utils.BitmapHelper;
import com.ralteto.lqgk.utils.EditTextChangedListenerUtil;
import com.ralteto.lqgk.utils.HttpInstance;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.widget.CustomTitleBar;
import com.ralteto.lqgk.widget.CustomTypeDialog;
import com.ralteto.lqgk.widget.IssueLinkLayout;
import com.ralteto.lqgk.widget.IssueVideoLayout;
import com.ralteto.lqgk.widget.MyGridView;
import com.ralteto.lqgk.widget.PicLayout;
import com.ralteto.lqgk.widget.XiaoKeListDialog;
import com.ralteto.lqgk.widget.posted.PostedVoiceRecorderView_Topic;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 内容  ：发布页面
 */

public class IssueActivity extends MtBaseActivity implements View.OnClickListener, View.OnTouchListener, ActivityCompat.OnRequestPermissionsResultCallback {
    @Bind(R.id.scrollview)
    ScrollView scrollView;
    @Bind(R.id.id_title_bar)
    CustomTitleBar titleBar;
    /**
     * Body text. Its length is read by most handlers to pick the publish colour, and its content
     * is the str every Up* method sends.
     */
    @Bind(R.id.et_content)
    EditText et_content;
    /**
     * Character counter kept in step with et_content by the helper wired in initView.
     */
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.ll_layout)
    LinearLayout ll_layout;
    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.iv_video)
    ImageView iv_video;
    @Bind(R.id.iv_voice)
    ImageView iv_voice;
    @Bind(R.id.iv_link)
    ImageView iv_link;
    /**
     * Holds at most one attachment panel at a time, because addview empties it before adding;
     * hidden and shown by touches and icon taps.
     */
    @Bind(R.id.fl_addview)
    FrameLayout fl_addview;
    /**
     * 接收上一页面的值
     */
    private String CoterieId = "";
    /**
     * 当前发布内容的类型
     */
    private String CoterieObjectType = "0";
    /**
     * No method of this class assigns it, so text, picture, XiaoKe and link posts send it as is,
     * while voice posts send the recorder's own length instead.
     */
    private String VoiceDuration = "";
    /**
     * Picked picture paths. The same list object is handed to CommentAdapter and to chooseMorePic,
     * so every change is made in place (clear, addAll, remove) rather than by reassigning the
     * field. The picker is capped at 20, matching the "/20" counter.
     */
    private List<String> piclist = new ArrayList<>();
    /**
     * 初始点击位置为1
     */
    private int lastclickposition = 1;
    /**
     * 选择小课
     */
    private TextView tv_xiaoke_selete;
    /**
     * 小课图片    播放图片    和删除按钮
     */
    private ImageView iv_video_pic, iv_play, iv_delete;
    /**
     * 发布按钮
     */
    private TextView tv_issue;
    /**
     * Voice recorder panel for tab 3. clean replaces it with a fresh instance when a recording is
     * discarded, and onDestroy unregisters the current instance from EventBus and clears its
     * handlers.
     */
    private PostedVoiceRecorderView_Topic rodeview;
    /**
     * Panel for tab 1; its grid and size counter are pulled out in initView for setAdapter and
     * onActivityResult.
     */
    private PicLayout picLayout;
    /**
     * Panel for tab 4, holding the link input et_link.
     */
    private IssueLinkLayout linkLayout;
    /**
     * Panel for tab 2, holding the XiaoKe selection text, preview image, play and delete views.
     */
    private IssueVideoLayout videoLayout;
    /**
     * Link input read by UpLink, CleanLink, case 4 of clean and case 4 of the body-text watcher.
     */
    private EditText et_link;
    /**
     * Raised by onTouch when scrollView is touched, which also hides the panel. A following tap on
     * the active tab sees it, reopens the panel instead of closing it, and lowers it again.
     */
    private boolean isonTouch;
    /**
     * Set by the picture upload callback, true when a publish request was sent and false when
     * mapvalue held no group id; UpPicData returns it.
     */
    private boolean issucceed;
    /**
     * Compressed copies of the chosen pictures, produced anew by each UpPicData. These are the
     * files uploaded instead of the originals.
     */
    private List<String> path2 = new ArrayList<String>();
    /**
     * True while the active tab's panel is open from its own tap; a second tap on that tab closes
     * it through the matching Clean* method and resets this.
     */
    private boolean Isoneself = false;//判断是否是第一次触发事件
    /**
     * Shows the picture count as "n/20" after picks and deletions.
     */
    private TextView tv_picsize;
    /**
     * Chosen XiaoKe entry, null when none. It is set by a tap in the list dialog and cleared by
     * the delete button or by confirming a switch away from tab 2.
     */
    private XiaoKeListEntity entity;
    /**
     * Grid adapter over piclist, notified after each change to that list.
     */
    private CommentAdapter adapter;
    /**
     * Rebuilt on every tap of the XiaoKe selection text, so each open starts with a new dialog.
     */
    private XiaoKeListDialog dialog;
    private List<XiaoKeListEntity> xiaokelist;
    /**
     * RecyclerView of the dialog currently open, filled by showxiaoke's success callback.
     */
    private RecyclerView recyclerView;
    private MyGridView myGridView;
    /**
     * Map read from the URL_KEY extra. Its value becomes CoterieId, and picture, XiaoKe, voice and
     * link posts are sent only when it is non-null and non-empty.
     */
    private Map mapvalue;
    /**
     * Permissions still missing, rebuilt on every isHavepermissions call.
     */
    private List<String> list1 = new ArrayList<String>();
    /**
     * Denied grant results from the last permission reply; any entry here leads to
     * AskForPermission.
     */
    private List<Integer> list2 = new ArrayList<Integer>();
    /**
     * Camera plus storage read and write, all three needed before the picture picker opens.
     */
    private String permissions[] = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, };
    /**
     * Array form of list1, the exact set passed to requestPermissions.
     */
    private String[] pomesion;
    /**
     * Request code sent with the permission request; onRequestPermissionsResult only acts on
     * replies that carry it.
     */
    private int ResultCode = 789;

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue;
    }

    /**
     * Routes the toolbar icons to this activity's onClick.
     */
    @Override
    public void initPresenter() {//响应事件
        iv_pic.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        iv_link.setOnClickListener(this);
    }

    /**
     * Drops references once super has run. rodeview is unregistered from EventBus and both of its
     * handlers lose pending callbacks and messages, so nothing queued runs against the closed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (piclist != null) {
            piclist = null;
        }
        if (xiaokelist != null) {
            xiaokelist = null;
        }
        if (dialog != null) {
            dialog = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (entity != null) {
            entity = null;
        }
        if (myGridView != null) {
            myGridView = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        if (rodeview != null) {
            EventBus.getDefault().unregister(rodeview);
            rodeview.getMicImageHandler().removeCallbacksAndMessages(null);
            rodeview.gethandler().removeCallbacksAndMessages(null);
        }
        if (list1 != null) {
            list1 = null;
        }
        if (list2 != null) {
            list2 = null;
        }
    }

    /**
     * Order matters here. settitle must run before any listener that recolours tv_issue, and each
     * panel is built before the code that pulls views out of it: setAdapter needs myGridView, and
     * the XiaoKe click hooks need the views taken from videoLayout.
     */
    @Override
    public void initView() {
        SetTranslanteBar();//沉浸式状态栏
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        Bundle bundle = getIntent().getExtras();
        // Without the URL_KEY extra, mapvalue stays null and CoterieId stays "", which later stops
        // every non-text post from being sent.
        if (bundle.containsKey(AppConstant.URL_KEY)) {
            mapvalue = (Map) bundle.getSerializable(AppConstant.URL_KEY);
            LogUtils.e(mapvalue + "接收");
            if (!mapvalue.isEmpty()) {
                // The loop leaves CoterieId holding the value of the last key visited; for a
                // one-entry map that is its only value.
                for (Object o : mapvalue.keySet()) {
                    CoterieId = mapvalue.get(o).toString();
                }
            }
        }
        settitle();//设置标题栏

        EditTextChangedListenerUtil.EditextChangedListener(this, et_content, tv_count, 2000);
        rodeview = new PostedVoiceRecorderView_Topic(this);
        // rodeview is sized to full width and 279dp height, the same height as the other three
        // panels.
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param1.height = DisplayUtil.dip2px(279);
        rodeview.setLayoutParams(param1);
        linkLayout = new IssueLinkLayout(this);
        // One LayoutParams object is set on both linkLayout and videoLayout, so both get full
        // width and 279dp height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = DisplayUtil.dip2px(279);
        linkLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        linkLayout.setLayoutParams(params);
        // Watched through EditLinkeClick so the publish colour follows the link text as it is
        // typed.
        et_link = (EditText) linkLayout.getEditLink();
        EditLinkeClick(et_link);

        videoLayout = new IssueVideoLayout(this);
        videoLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        videoLayout.setLayoutParams(params);
        // Pulls the selection, preview, play and delete views out of videoLayout; the XiaoKe
        // handlers attached at the end of initView depend on them.
        tv_xiaoke_selete = (TextView) (videoLayout.getSeleteXiaokeView());
        iv_video_pic = (ImageView) videoLayout.getVideoPicView();
        iv_play = (ImageView) videoLayout.getPlayView();
        iv_delete = (ImageView) videoLayout.getDeleteView();

        picLayout = new PicLayout(this);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.height = DisplayUtil.dip2px(279);
        picLayout.setLayoutParams(param);
        // The grid and the "n/20" counter must exist before setAdapter and onActivityResult use
        // them.
        myGridView = picLayout.getMyGridView();
        tv_picsize = picLayout.getPicsizeView();
        scrollView.setOnTouchListener(this);
        // Touching or clicking the body text hides the attachment panel.
        GoneFrameLayout();//隐藏下边
        setAdapter();

        seleteXiaokeClick();
        IssuseColorClick();
        IssuseClick();
        deleteXiaokeClick();
    }

    /**
     * Drives the four toolbar icons. A tap on the active tab toggles its panel, while a tap on
     * another tab goes through clean. clean switches at once when the old tab is empty and
     * otherwise asks for confirmation before clearing it.
     */
    @Override
    public void onClick(View v) {
        // Closes the keyboard and deselects all four icons, so only the icon the branch below
        // picks stays selected. In the dialog path of clean, no icon is selected until OK or
        // Cancel.
        closeinput();
        iv_pic.setSelected(false);
        iv_video.setSelected(false);
        iv_voice.setSelected(false);
        iv_link.setSelected(false);
        switch (v.getId()) {
            case R.id.iv_pic://此中情形是只点击自己   对自己的框进行操作
                // Trace: a first tap here opens picLayout and sets the type to "1". Tapping again
                // without touching the scroll area closes the panel through CleanPic. If the
                // scroll area was touched in between, the panel is already hidden and isonTouch is
                // set, so the tap reopens it instead.
                if (lastclickposition == 1) {//只有lastclickposition和点击的按钮是一致的才触发集合   而上一点击和当前点击不同进行切换
                    if (Isoneself) {
                        if (isonTouch) {
                            iv_pic.setSelected(true);
                            fl_addview.setVisibility(View.VISIBLE);
                            isonTouch = false;
                        } else {
                            CleanPic();
                            Isoneself = false;
                        }
                    } else {
                        Isoneself = true;
                        iv_pic.setSelected(true);
                        lastclickposition = 1;
                        CoterieObjectType = 1 + "";
                        addview(picLayout);
                    }
                } else {
                    // Another tab is active, so clean decides whether its content needs confirming
                    // away before picLayout is shown.
                    clean(lastclickposition, iv_pic, picLayout, 1);
                }
                break;
            case R.id.iv_video:
                // Same toggle as the picture case, closing through CleanXiaoKe.
                if (lastclickposition == 2) {
                    if (Isoneself) {
                        if (isonTouch) {
                            iv_video.setSelected(true);
                            fl_addview.setVisibility(View.VISIBLE);
                            isonTouch = false;
                        } else {
                            CleanXiaoKe();
                            Isoneself = false;
                        }
                    } else {
                        Isoneself = true;
                        lastclickposition = 2;
                        iv_video.setSelected(true);
                        addview(videoLayout);
                        CoterieObjectType = 2 + "";
                    }
                } else {
                    clean(lastclickposition, iv_video, videoLayout, 2);
                }
                break;
            case R.id.iv_voice:
                // Same toggle, closing through CleanVoice, which also sets the type from whether a
                // recording exists.
                if (lastclickposition == 3) {
                    if (Isoneself) {
                        if (isonTouch) {
                            iv_voice.setSelected(true);
                            fl_addview.setVisibility(View.VISIBLE);
                            isonTouch = false;
                        } else {
                            CleanVoice();
                            Isoneself = false;
                        }
                    } else {
                        Isoneself = true;
                        lastclickposition = 3;
                        iv_voice.setSelected(true);
                        addview(rodeview);
                        CoterieObjectType = 3 + "";
                    }
                } else {
                    clean(lastclickposition, iv_voice, rodeview, 3);
                }
                break;
            case R.id.iv_link:
                // Same toggle, closing through CleanLink.
                if (lastclickposition == 4) {
                    if (Isoneself) {
                        if (isonTouch) {
                            iv_link.setSelected(true);
                            fl_addview.setVisibility(View.VISIBLE);
                            isonTouch = false;
                        } else {
                            CleanLink();
                            Isoneself = false;
                        }
                    } else {
                        Isoneself = true;
                        lastclickposition = 4;
                        iv_link.setSelected(true);
                        addview(linkLayout);
                        CoterieObjectType = 4 + "";
                    }
                } else {
                    clean(lastclickposition, iv_link, linkLayout, 4);
                }
                break;
        }
    }

    /**
     * 检查权限，有权限则进入图库，否则请求权限
     */
    public void isHavepermissions() {
        // Runtime permission checks exist only from Android 6.0; earlier versions grant
        // permissions at install time, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
            // 权限检查，是否已经被允许
            int permission1 = ContextCompat.checkSelfPermission(this, permissions[0]);
            int permission2 = ContextCompat.checkSelfPermission(this, permissions[1]);
            int permission3 = ContextCompat.checkSelfPermission(this, permissions[2]);
            // list1 is reused between calls and may have been nulled, so it is cleared or
            // recreated before missing permissions are collected.
            if (list1 != null) {
                list1.clear();
            } else {
                list1 = new ArrayList<>();
            }
            if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED && permission3 == PackageManager.PERMISSION_GRANTED) {
                // The picker gets a cap of 20, request code 123, which onActivityResult checks,
                // and the current piclist as its starting selection.
                AppUtils.chooseMorePic(IssueActivity.this, 20, 123, (ArrayList<String>) piclist);
            } else {
                // Only missing permissions are requested; for example, with the camera granted but
                // storage not, the request carries the two storage permissions.
                for (int i = 0; i < permissions.length; i++) {
                    int permission = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        list1.add(permissions[i]);
                    }
                }
                pomesion = list1.toArray(new String[list1.size()]);
                startRequestPermission();
            }
        } else {//6.0之前
            AppUtils.chooseMorePic(this, 20, 123, (ArrayList<String>) piclist);
        }
    }

    //请求权限
    private void startRequestPermission() {
        // The reply arrives in onRequestPermissionsResult tagged with ResultCode.
        ActivityCompat.requestPermissions((Activity) getContext(), pomesion, ResultCode);
    }

    /**
     * The publish tap reads the body text once and hands it to the uploader for the active type.
     */
    private void IssuseClick() {
        tv_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et_content.getText().toString();
                // "1" to "4" come from the tabs. "0" is the starting value and is also set by the
                // fallbacks when a tab holds no attachment but the text is non-empty.
                switch (CoterieObjectType) {
                    case "0":
                        UpText(str);
                        break;
                    case "1":
                        UpPicData(str);
                        break;
                    case "2":
                        UpXiaoKeList(str);
                        break;
                    case "3":
                        UpVoicePahtAndDuration(str);
                        break;
                    case "4":
                        UpLink(str);
                        break;
                }


            }
        });
    }

    private void GoneFrameLayout() {
        if (et_content != null) {
            // Returning false from the touch listener lets the EditText still handle the touch for
            // focus and cursor placement; the click listener covers taps that arrive as clicks.
            et_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    fl_addview.setVisibility(View.GONE);
                    return false;
                }
            });
            et_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fl_addview.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Each tap builds a new dialog, takes its RecyclerView, starts the list request, and shows the
     * dialog with titleBar.
     */
    private void seleteXiaokeClick() {
        tv_xiaoke_selete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new XiaoKeListDialog(IssueActivity.this, 2);
                recyclerView = dialog.getRecycleview();
                showxiaoke();
                dialog.show(titleBar);
            }
        });
    }

    private void showxiaoke() {
        // The request is started before the listener is registered on the same HttpInstance; the
        // reply fills recyclerView.
        HttpInstance.getInstance().GetXiaokeList(this, CoterieId);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object value) {
                xiaokelist = (List<XiaoKeListEntity>) value;
                // A null or empty reply leaves the dialog's list blank, with no message.
                if (xiaokelist != null && xiaokelist.size() > 0) {
                    XiaoKeListAdapter adapter = new XiaoKeListAdapter(IssueActivity.this, xiaokelist, IssueActivity.this);
                    LinearLayoutManager manger = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(manger);
                    recyclerView.setAdapter(adapter);

                    if (xiaokelist.isEmpty() && et_content.getText().length() <= 0) {
                        tv_issue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                    }
                    // Hooks item taps so choosing an entry updates the preview and closes the
                    // dialog.
                    OnitemClick(adapter);
                }
            }

            @Override
            public void error(Object message) {
            }
        });

    }

    /**
     * The adapter hands over each item view together with its entity. This attaches a click
     * listener that captures that entity and, on tap, stores it, loads its image into the preview
     * with xkmr as placeholder, changes the selection text to "choose again", and dismisses the
     * dialog.
     */
    private void OnitemClick(XiaoKeListAdapter adapter) {
        adapter.setIitemClick(new XiaoKeListAdapter.IitemClick() {
            @Override
            public void onClick(View view, XiaoKeListEntity entity1) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        entity = entity1;
                        String xiaoKeImage = entity.getXiaoKeImage();
                        AppUtils.getImageLoader().displayImage(IssueActivity.this, xiaoKeImage, iv_video_pic, R.drawable.xkmr);//显示小课
                        tv_xiaoke_selete.setText("重新选择");
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * The play button only shows a short toast.
     */
    private void xiaokeplay() {
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShortToast("播放");
            }
        });
    }

    //删除已选小课
    private void deleteXiaokeClick() {
        // Drops the chosen entry and puts back the xiaokemr2 placeholder. The publish colour then
        // depends only on the body text, since entity is always null by this point.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null) {
                    entity = null;
                    if (iv_video_pic != null) {
                        iv_video_pic.setImageResource(R.drawable.xiaokemr2);
                    }
                }
                if (entity == null && et_content.getText().toString().length() <= 0) {
                    tv_issue.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                }
            }
        });
    }

    //编辑图变色
    private void IssuseColorClick() {
        // After each body-text edit, recomputes the publish colour for the active tab: "#FF4C4C"
        // when the tab's attachment or the text is present, "#999999" otherwise.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (lastclickposition) {
                    case 0:
                        break;
                    case 1:
                        if ((!piclist.isEmpty()) || (et_content.getText().toString().length() > 0)) {
                            tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                        } else {
                            tv_issue.setTextColor(Color.parseColor("#999999"));
                        }
                        break;
                    case 2:
                        if ((entity != null) || et_content.getText().toString().length() > 0) {
                            tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                        } else {
                            tv_issue.setTextColor(Color.parseColor("#999999"));
                        }
                        break;
                    case 3:
                        // Voice counts only with a non-empty file path; then either a positive
                        // length or body text gives "#FF4C4C".
                        if (rodeview.getVoiceFilePath() != null && !"".equals(rodeview.getVoiceFilePath())) {
                            if ((rodeview.getVoiceLength() > 0) || (et_content.getText().toString().length() > 0)) {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            }
                        } else {
                            tv_issue.setTextColor(Color.parseColor("#999999"));
                        }
                        break;
                    case 4:
                        // Link tab: text in either et_link or the body gives "#FF4C4C".
                        if (et_link != null) {
                            if ((et_link.getText().toString().length() > 0) || (et_content.getText().toString().length() > 0)) {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            }
                        } else {
                            tv_issue.setTextColor(Color.parseColor("#999999"));
                        }
                        break;
                }
            }
        });
    }

    /**
     * @param lasetclick1 上次点击位置
     * @param iv          要选中的按钮
     * @param view2       要显示的布局
     * @param i           新的点击位置
     */
    private void clean(final int lasetclick1, final View iv, final View view2, final int i) {
        //清空处理
        switch (lasetclick1) {
            // Each case follows one pattern. If the previous tab holds content, a confirmation
            // dialog opens: OK clears that content, shows view2, records i as the new position and
            // type, and selects iv; Cancel restores the previous position and reselects its icon,
            // which onClick had cleared. If the previous tab is empty, the switch happens at once.
            // Here the content is a non-empty piclist.
            case 1:
                if (piclist != null && piclist.size() > 0) {
                    final CustomTypeDialog dilog = new CustomTypeDialog(this);
                    dilog.setTitle("温馨提示");
                    dilog.setContent("切换其他，当前内容将被清空");
                    dilog.show();
                    dilog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {//这个点击清除   点击取消 还原到上次内容
                        @Override
                        public void onCustomDialogOKClick() {
                            // Cleared in place and the adapter notified, so the grid empties
                            // without replacing the list it was given.
                            piclist.clear();
                            adapter.notifyDataSetChanged();
                            addview(view2);
                            lastclickposition = i;
                            CoterieObjectType = i + "";
                            iv.setSelected(true);
                            // The attachment was just cleared, so only the body text decides the
                            // colour.
                            if (et_content.getText().toString().length() <= 0) {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            }
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            dilog.dismiss();
                            lastclickposition = 1;
                            iv_pic.setSelected(true);
                        }
                    });
                } else {
                    addview(view2);
                    lastclickposition = i;
                    CoterieObjectType = i + "";
                    iv.setSelected(true);
                }
                break;
            case 2:
                // With no entry chosen, the preview and selection text are still reset before
                // switching.
                if (entity == null) {
                    iv_video_pic.setImageResource(R.drawable.xiaokemr2);
                    tv_xiaoke_selete.setText("选择小课");
                    addview(view2);
                    lastclickposition = i;
                    CoterieObjectType = i + "";
                    iv.setSelected(true);
                } else {
                    final CustomTypeDialog dilog2 = new CustomTypeDialog(this);
                    dilog2.setTitle("温馨提示");
                    dilog2.setContent("切换其他，当前内容将被清空");
                    dilog2.show();
                    dilog2.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            entity = null;
                            iv_video_pic.setImageResource(R.drawable.xiaokemr2);
                            tv_xiaoke_selete.setText("选择小课");
                            addview(view2);
                            lastclickposition = i;
                            CoterieObjectType = i + "";
                            iv.setSelected(true);
                            if (et_content.getText().toString().length() <= 0) {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            }
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            dilog2.dismiss();
                            lastclickposition = 2;
                            iv_video.setSelected(true);
                        }
                    });
                }
                break;
            case 3:
                // A recording counts as content only with a non-empty path and a positive length;
                // anything less switches at once.
                if (rodeview.getVoiceFilePath() != null && !"".equals(rodeview.getVoiceFilePath())) {
                    if ((rodeview.getVoiceLength() > 0)) {
                        final CustomTypeDialog dilog3 = new CustomTypeDialog(this);
                        dilog3.setTitle("温馨提示");
                        dilog3.setContent("切换其他，当前内容将被清空");
                        dilog3.show();
                        dilog3.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                            @Override
                            public void onCustomDialogOKClick() {
                                // The old recording is cleared and a new recorder instance
                                // replaces rodeview, so the voice tab later shows a fresh
                                // recorder.
                                rodeview.clearRecorder();
                                if (rodeview != null) {
                                    rodeview = new PostedVoiceRecorderView_Topic(IssueActivity.this);
                                }
                                addview(view2);
                                lastclickposition = i;
                                CoterieObjectType = i + "";
                                iv.setSelected(true);
                                if (et_content.getText().toString().length() <= 0) {
                                    tv_issue.setTextColor(Color.parseColor("#999999"));
                                } else {
                                    tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                                }
                            }

                            @Override
                            public void onCustomDialogCancelClick() {
                                dilog3.dismiss();
                                lastclickposition = 3;
                                iv_voice.setSelected(true);
                            }
                        });
                    } else {
                        addview(view2);
                        lastclickposition = i;
                        CoterieObjectType = i + "";
                        iv.setSelected(true);
                    }
                } else {
                    addview(view2);
                    lastclickposition = i;
                    CoterieObjectType = i + "";
                    iv.setSelected(true);
                }
                break;
            case 4:
                // An empty link switches at once; otherwise confirmation is required.
                if (et_link.getText().toString().length() <= 0) {
                    addview(view2);
                    lastclickposition = i;
                    CoterieObjectType = i + "";
                    iv.setSelected(true);
                } else {
                    final CustomTypeDialog dilog4 = new CustomTypeDialog(this);
                    dilog4.setTitle("温馨提示");
                    dilog4.setContent("切换其他，当前内容将被清空");
                    dilog4.show();
                    dilog4.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            // Emptying et_link fires EditLinkeClick's watcher, which sets
                            // "#999999"; the body-text check below then sets the final colour.
                            et_link.setText("");
                            addview(view2);
                            lastclickposition = i;
                            CoterieObjectType = i + "";
                            iv.setSelected(true);
                            if (et_content.getText().toString().length() <= 0) {
                                tv_issue.setTextColor(Color.parseColor("#999999"));
                            } else {
                                tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                            }
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            dilog4.dismiss();
                            lastclickposition = 4;
                            iv_link.setSelected(true);
                        }
                    });
                }
                break;
        }
    }

    /**
     * removeAllViews is needed because a View can have only one parent: re-adding a panel still
     * inside fl_addview would throw IllegalStateException, and it keeps a single panel shown.
     */
    private void addview(View view) {
        fl_addview.removeAllViews();
        fl_addview.addView(view);
        fl_addview.setVisibility(View.VISIBLE);
    }

    private void settitle() {
        titleBar.setTitle("发布话题");
        titleBar.setRightImageResource(R.drawable.share_image);
        titleBar.setRightText("发布", false);
        // tv_issue is the title bar's right text, used as the publish button; IssuseClick and
        // every colour update rely on it being set here.
        tv_issue = titleBar.getRightTextview();
        tv_issue.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Colours the publish button from the link text alone, ignoring the body text. A null EditText
     * gets no watcher.
     */
    private void EditLinkeClick(EditText et) {
        if (et != null) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                    } else {
                        tv_issue.setTextColor(Color.parseColor("#999999"));
                    }
                }

                @Override
                public void afterTextChanged(Editable str) {
                }
            });
        }
    }

    /**
     * 只上传文本
     */
    private boolean UpText(String str) {
        // Sends nothing for empty text. The request carries an empty attachment list and
        // VoiceDuration, and the method returns false in every case.
        if (!"".equals(str)) {
            HttpInstance.getInstance().CreateCoterieDynamic(this, CoterieId, str, CoterieObjectType, new ArrayList<String>(), VoiceDuration);
            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                @Override
                public void success(Object value) {
                    // The reply is cast to boolean: true closes the screen, false shows a failure
                    // toast. The error callback below does nothing, so a failed request leaves the
                    // screen as it was.
                    boolean bl = (boolean) value;
                    if (bl) {
                        IssueActivity.this.finish();
                    } else {
                        showShortToast("发布失败");
                    }
                }

                @Override
                public void error(Object message) {
                }
            });
        }
        return false;
    }

    /**
     * 上传图片
     */
    private boolean UpPicData(String str) {
        // Compresses each picked file, uploads the copies, then sends the post with the paths
        // returned by the upload. Without pictures, it falls back to a text-only post.
        if (piclist != null && piclist.size() > 0) {
            // A publish tap after a failed or slow upload compresses the pictures afresh.
            path2.clear();
            for (int i = 0; i < piclist.size(); i++) {
                File file = new File(piclist.get(i));//上传之前 先判断源文件是否存在
                // Missing source files are logged and skipped, so path2 can be shorter than
                // piclist; for example, three picks with one deleted on disk upload two copies.
                if (file.exists()) {
                    String cropPath = BitmapHelper.compressBitmap(getContext(), piclist.get(i), 0, 0, 70, false);
                    path2.add(cropPath);
                } else {
                    LogUtils.d("图片无效:" + piclist.get(i));
                }
            }
            // The compressed copies go up under the "17" argument, with path2 passed in two
            // argument positions.
            HttpInstance.getInstance().UploadFile(path2, "17", this, path2, false);
            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                @Override
                public void success(Object value) {
                    // A null or empty upload result ends the chain with no message.
                    List<String> list = (List<String>) value;
                    if (list != null && list.size() > 0) {
                        // The post is sent only with a group id from mapvalue; the uploaded list
                        // becomes its attachments.
                        if (mapvalue != null && !mapvalue.isEmpty()) {
                            HttpInstance.getInstance().CreateCoterieDynamic(IssueActivity.this, CoterieId, str, CoterieObjectType, list, VoiceDuration);
                            HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {

                                @Override
                                public void success(Object value) {
                                    boolean bl = (boolean) value;
                                    if (bl) {
                                        IssueActivity.this.finish();
                                    } else {
                                        showShortToast("发布失败");
                                    }
                                }

                                @Override
                                public void error(Object message) {
                                }
                            });
                            // Flag and toast are set as soon as the publish request is sent,
                            // before its reply arrives.
                            issucceed = true;
                            ToastUitl.showShort("上传成功，正在发布");
                        } else {
                            issucceed = false;
                            ToastUitl.showShort("上传失败");
                        }
                    }
                }

                @Override
                public void error(Object message) {
                }
            });
        } else {//else中只有文本输入框有内容走的
            // No pictures but some text: the type switches to "0" and the post goes out as text
            // only.
            if (!"".equals(str)) {
                CoterieObjectType = 0 + "";
                UpText(str);
            }
        }
        return issucceed;
    }

    /**
     * 传递小课的
     */
    private void UpXiaoKeList(String str) {
        // Without a chosen entry, only non-empty text is posted, as type "0".
        if (entity == null) {
            if (!"".equals(str)) {
                CoterieObjectType = 0 + "";
                UpText(str);
            }
        } else {
            List<String> list = new ArrayList<String>();
            // The entry's id is sent as the single attachment.
            list.add(entity.getXiaoKeId());
            // Without a group id in mapvalue, nothing is sent and no message is shown.
            if (mapvalue != null && !mapvalue.isEmpty()) {
                HttpInstance.getInstance().CreateCoterieDynamic(this, CoterieId, str, CoterieObjectType, list, VoiceDuration);
                HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                    @Override
                    public void success(Object value) {
                        boolean bl = (boolean) value;
                        if (bl) {
                            IssueActivity.this.finish();
                        } else {
                            showShortToast("发布失败");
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
     * 传递音频
     */
    private void UpVoicePahtAndDuration(final String str) {
        // Empty text sends nothing. Text shorter than 10 characters, for example 9, only opens a
        // dialog asking for a longer introduction.
        if (!"".equals(str)) {
            if (str.length() < 10) {
                CustomTypeDialog dialog = new CustomTypeDialog(this);
                dialog.setDialogType(3);
                dialog.setContent("发布语音必须输入10字以上的文字介绍");
                dialog.setRightText("好的");
                dialog.show();
            } else {
                if (rodeview != null) {
                    // The duration sent is the recorder's length as text, not the VoiceDuration
                    // field.
                    String Voicedurtion = rodeview.getVoiceLength() + "";
                    String voiceFilePath = rodeview.getVoiceFilePath();
                    if (voiceFilePath != null && !"".equals(voiceFilePath) && Voicedurtion.length() > 0) {
                        List<String> list = new ArrayList<>();
                        list.add(voiceFilePath);
                        // The recording file is uploaded under the "18" argument; the returned
                        // list then becomes the post's attachment.
                        HttpInstance.getInstance().UploadFile(list, "18", getContext(), null, false);
                        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                            @Override
                            public void success(Object value) {
                                List<String> list = (List<String>) value;
                                if (list != null && list.size() > 0) {
                                    if (mapvalue != null && !mapvalue.isEmpty()) {
                                        // Uses the recorder's duration captured before the upload
                                        // began.
                                        HttpInstance.getInstance().CreateCoterieDynamic(IssueActivity.this, CoterieId, str, CoterieObjectType, list, Voicedurtion);
                                        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {

                                            @Override
                                            public void success(Object value) {
                                                boolean bl = (boolean) value;
                                                if (bl) {
                                                    IssueActivity.this.finish();
                                                } else {
                                                    showShortToast("发布失败");
                                                }
                                            }

                                            @Override
                                            public void error(Object message) {
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void error(Object message) {
                            }
                        });
                    } else {
                        // The path is null or empty, so the user is told nothing has been
                        // recorded.
                        ToastUitl.showShort("您还没有录音");
                    }
                }
            }
        }
    }

    /**
     * 上传链接
     */
    private void UpLink(String str) {
        // An empty link falls back to a text-only post of non-empty body text.
        String link = et_link.getText().toString();
        if ("".equals(link)) {
            if (!"".equals(str)) {
                CoterieObjectType = 0 + "";
                UpText(str);
            }
        } else {
            // Lower-casing is used only for the scheme check, so the sent link keeps its original
            // case.
            String str1 = link.toLowerCase();
            if (!(str1.startsWith("http://")) && !(str1.startsWith("https://"))) {
                link = "http://" + link;
            }
            // Links that fail IsCompleteUrl are rejected with a toast; valid ones go out as the
            // single attachment.
            boolean bl = IsCompleteUrl(link);
            if (!bl) {
                ToastUitl.showShort("不支持链接格式");
            } else {
                List<String> list = new ArrayList<String>();
                list.add(link);
                if (mapvalue != null && !mapvalue.isEmpty()) {
                    HttpInstance.getInstance().CreateCoterieDynamic(this, CoterieId, str, CoterieObjectType, list, VoiceDuration);
                    HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {

                        @Override
                        public void success(Object value) {
                            boolean bl = (boolean) value;
                            if (bl) {
                                IssueActivity.this.finish();
                            } else {
                                showShortToast("发布失败");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code isHavepermissions and onRequestPermissionsResult pass to
        // chooseMorePic.
        if (requestCode == 123) {
            // Cancelled picks leave piclist as it was.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    // The pick replaces the whole selection in place. The counter and adapter are
                    // refreshed, then the colour is set from pictures or text.
                    piclist.clear();
                    piclist.addAll(pathList);
                    tv_picsize.setText(piclist.size() + "/20");
                    adapter.notifyDataSetChanged();
                    //处理图片
                    if (piclist.isEmpty() && et_content.getText().toString().length() <= 0) {
                        tv_issue.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                    }
                }
            }
        }
    }

    /**
     * 设置图片的添加
     */
    private void setAdapter() {
        // The grid adapter runs over piclist with delete enabled. Cell width is a quarter of the
        // screen after 40dp: on a 1080px screen where dip2px(40) gives 120, each cell is (1080 -
        // 120) / 4 = 240px.
        adapter = new CommentAdapter(this, piclist, myGridView);
        adapter.setDelete(true);
        int width = DisplayUtil.getScreenWidth(this);
        int itemWidth = (width - DisplayUtil.dip2px(40)) / 4;
        adapter.setItemWidth(itemWidth);
        myGridView.setAdapter(adapter);
        // The adapter reports three actions: adding pictures, which goes through the permission
        // check, viewing one, and deleting one.
        adapter.SetonPicClick(new CommentAdapter.onAddPicClick() {
            @Override
            public void Click() {
                //检查权限，然后进入图库
                isHavepermissions();
            }

            @Override
            public void LookPhoto(int position) {
                if (piclist != null) {
                    List<String> im = new ArrayList<String>();
                    for (int i = 0; i < piclist.size(); i++) {
                        String path = piclist.get(i);
                        im.add("file://" + path);
                    }
                    BigImagePagerActivity.startImagePagerActivity(IssueActivity.this, im, position);
                }
            }

            @Override
            public void deletePhoto(int position) {
                // Removes by position in place, then refreshes the counter, grid and publish
                // colour.
                piclist.remove(position);
                tv_picsize.setText(piclist.size() + "/20");
                adapter.notifyDataSetChanged();
                if (piclist.isEmpty() && et_content.getText().toString().length() <= 0) {
                    tv_issue.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_issue.setTextColor(Color.parseColor("#FF4C4C"));
                }
            }
        });
    }

    /**
     * Switches the window to resize mode, then hides the keyboard. This runs on every toolbar tap
     * and in the permission dialog.
     */
    public void closeinput() {
        //关闭输入法软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            updateSoftInputMethod(this, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Writes the window attributes only when the mode differs and the activity is not finishing,
     * which avoids a needless setAttributes.
     */
    public static void updateSoftInputMethod(Activity activity, int softInputMode) {
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            if (attributes.softInputMode != softInputMode) {
                attributes.softInputMode = softInputMode;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    /**
     * Each touch on scrollView shows the keyboard for the body text, hides the panel, and raises
     * isonTouch for onClick. Returning false lets the ScrollView still handle the touch and
     * scroll.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {//监听屏幕触摸
        v.getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截触摸事件
        KeyBordUtil.showSoftKeyboard(et_content);
        fl_addview.setVisibility(View.GONE);
        isonTouch = true;
        return false;
    }

    /**
     * Deletes each compressed copy listed in path2 and logs whether each deletion succeeded; an
     * empty or null list does nothing.
     */
    private void deleteCropFiles() {
        if (!CollectionUtils.isNullOrEmpty(path2)) {
            for (int i = 0; i < path2.size(); i++) {
                LogUtils.e("------删除文件----result = " + FileUtil.deleteFile(path2.get(i)));
            }
        }
    }

    public boolean IsCompleteUrl(String text) {
        String regex = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);//构建规则类
        Matcher matcher = p.matcher(text);
        return matcher.find();
    }

    /**
     * Closes the picture panel on a second tap; the icon stays selected only if pictures remain.
     */
    private void CleanPic() {
        if (piclist != null && !piclist.isEmpty()) {
            iv_pic.setSelected(true);
        } else {
            iv_pic.setSelected(false);
        }
        fl_addview.setVisibility(View.GONE);
    }

    /**
     * Closes the XiaoKe panel; the icon stays selected only while an entry is chosen.
     */
    private void CleanXiaoKe() {
        if (entity == null) {
            iv_video.setSelected(false);
        } else {
            iv_video.setSelected(true);
        }
        fl_addview.setVisibility(View.GONE);
    }

    /**
     * Closes the voice panel and also sets the type: "3" when a recording path exists, otherwise
     * "0", so publishing then sends plain text.
     */
    private void CleanVoice() {
        if (rodeview != null) {
            String Voicedurtion = rodeview.getVoiceLength() + "";
            String voiceFilePath = rodeview.getVoiceFilePath();
            if (voiceFilePath != null && !"".equals(voiceFilePath) && Voicedurtion.length() > 0) {
                CoterieObjectType = 3 + "";
                iv_voice.setSelected(true);
            } else {
                iv_voice.setSelected(false);
                CoterieObjectType = 0 + "";
            }
        } else {
            CoterieObjectType = 0 + "";
            iv_voice.setSelected(false);
        }
        fl_addview.setVisibility(View.GONE);
    }

    /**
     * Closes the link panel; the icon stays selected only while et_link holds text.
     */
    private void CleanLink() {
        if (et_link.getText().toString().length() <= 0) {
            iv_link.setSelected(false);
        } else {
            iv_link.setSelected(true);
        }
        fl_addview.setVisibility(View.GONE);
    }

    /**
     * Every permission reply, whatever its request code, is posted on EventBus first; only replies
     * tagged with ResultCode are handled further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EventBus.getDefault().post(new IssUerCode(requestCode, grantResults));
        // An empty result array means the request was interrupted, so nothing more is done.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == ResultCode) {
            if (list2 != null) {
                list2.clear();
            } else {
                list2 = new ArrayList<>();
            }

            // Collects each denial; one refusal among the three permissions is enough to show the
            // settings hint instead of the picker.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    list2.add(grantResults[i]);
                }
            }
            if (list2.size() > 0) {//有权限被拒绝
                AskForPermission();
            } else {//同意请求进入相册
                // All requested permissions granted: the picker opens as in isHavepermissions.
                AppUtils.chooseMorePic(IssueActivity.this, 20, 123, (ArrayList<String>) piclist);
            }
        }
    }

    /**
     * Shows a one-button dialog asking the user to enable the camera and storage permissions in
     * the app's permission settings. Its button closes the keyboard and the dialog.
     */
    private void AskForPermission() {
        final CustomTypeDialog dialog = new CustomTypeDialog(this);
        dialog.setDialogType(3);
        dialog.setContent("请到应用权限管理打开拍照和存储权限");
        dialog.setRightText("确定");
        dialog.getMbtn_ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeinput();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
