/*
 * Hosts a four-tab home screen whose pages are all KnowledgeFragment instances showing web pages,
 * with an emoji input panel that floats over them. initView sets everything up once: it reads an
 * optional URL from the launching intent, builds the input fragment, the four pages and the tab
 * bar, subscribes to Rx events that show or hide the tab bar and the reply box, and starts an
 * update check. UpdateManager and the reply-box events reach the UI through the Handler field,
 * which also starts the permission request. Back presses follow a fixed priority: a page-set back
 * action, the open input panel, web history, then a press-twice exit. Most callbacks read
 * mposition, the index of the current page.
 */
package com.ralteto.lqgk.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.bean.TabEntity;
import com.ralteto.lqgk.bean.UpdataCode;
import com.ralteto.lqgk.bean.menu.SetMenuBean;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.ui.fragment.EmotionMainFragment;
import com.ralteto.lqgk.ui.fragment.KnowledgeFragment;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;
import com.ralteto.lqgk.view.ControlSlipViewPager;
import com.ralteto.lqgk.widget.CustomTypeDialog;
import com.ralteto.lqgk.widget.UserDb;
import com.ralteto.lqgk.widget.update.UpdateManager;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MainActivity extends MtBaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set to this in initView, giving other code a static handle on the most recently created
     * MainActivity.
     */
    public static MainActivity instance = null;
    /**
     * list1 collects the permissions still missing before a request; list2 collects the denied
     * results after the answer. Both are recreated on use if onDestroy has nulled them.
     */
    private List<String> list1 = new ArrayList<>();
    private List<Integer> list2 = new ArrayList<>();
    /**
     * isHavepermissions reads these by index 0 to 4, so the order here must match those reads.
     */
    private String[] permissions = {

            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds only the missing permissions, copied from list1, and is what startRequestPermission
     * passes to the system.
     */
    private String[] pomesion;
    /**
     * Request code that routes the system's answer to the ResultCode case in
     * onRequestPermissionsResult.
     */
    private final int ResultCode = 112;
    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @Bind(R.id.contact_body)
    ControlSlipViewPager viewPager;
    @Bind(R.id.fl_emotionview_main)
    FrameLayout mfl_emotionview_main;
    @Bind(R.id.main_layout)
    LinearLayout mmain_layout;
    private UpdateManager updateManager;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast, because the current time minus 0 is far above 1500.
     */
    private long exitTime = 0;
    /**
     * Non-null only when the intent carried AppConstant.URL. The activity then acts as a single
     * page: the tab bar is hidden, page 0 loads this URL, back finishes instead of asking twice,
     * and the permission request and dialog are skipped.
     */
    private String url;
    /**
     * Index of the selected tab. It changes only in onTabSelect and indexes fragments in every
     * callback.
     */
    private int mposition = 0;
    private EmotionMainFragment emotionMainFragment;
    /**
     * mTitles and the two icon arrays are parallel: initTab reads title, selected icon and
     * unselected icon at the same index, so all three must keep the same length.
     */
    private String[] mTitles = {"专家圈", "快讯", "大数据", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.knowledge_uncheck,
            R.drawable.kuaixun_nocheck,
            R.drawable.big_data_nocheck,
            R.drawable.mine_uncheck};
    private int[] mIconSelectIds = {
            R.drawable.knowledge_check,
            R.drawable.kuaixun_check,
            R.drawable.big_data_check,
            R.drawable.mine_check};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The four pages in tab order. The pager adapter, SwitchTo and the event callbacks index into
     * it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Keys of the last image pick. It is cleared before each new pick, so it holds only the latest
     * one.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Filled by the Main_Back event. Once non-null, every back press goes to GoActivity, and
     * nothing in this class resets it.
     */
    private SetMenuBean backBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_layout;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Drops references and stops the listeners it started. Removing all callbacks and messages
     * keeps a pending FINISH_HOME or input message from running after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTabEntities != null) {
            mTabEntities = null;
        }
        if (path != null) {
            path = null;
        }
        if (emotionMainFragment != null) {
            emotionMainFragment = null;
        }
        if (updateManager != null) {
            // Unregisters updateManager from the EventBus default instance so it stops receiving
            // events once the activity is destroyed.
            EventBus.getDefault().unregister(updateManager);
        }
        if (fragments != null) {
            fragments = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (list1 != null) {
            list1 = null;
        }
        if (list2 != null) {
            list2 = null;
        }
        // Pairs with the registerReceiver call in ListenLock.
        unregisterReceiver(myReceiver);

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // FINISH_HOME comes from UpdateManager, which received this handler in initView.
            if (msg.what == UpdateManager.FINISH_HOME) {
                finish();
            } else if (msg.what == AppConstant.HomePress) {
                LogUtils.e("清楚数据咯");
                // Resets the First_update flag to "0" in the update_first_filename preferences,
                // the same write pressAgainExit does on exit.
                SharedPreferencesUtils.write(MainActivity.this,
                        "update_first_filename", "First_update", "0");

            } else if (msg.what == AppConstant.Hide_input) {
                // Hides the input panel, then hides the keyboard through the panel's input field.
                mfl_emotionview_main.setVisibility(View.GONE);
                KeyBordUtil.hideSoftKeyboard(emotionMainFragment.getInputText());
            } else if (msg.what == AppConstant.Show_input) {
                SetMenuBean setMenuBean = (SetMenuBean) msg.obj;
                // Shows the panel and takes focus away from the tab bar. It then clears the field,
                // sets the hint to the bean's placeholder and makes the field focusable and
                // focused before forcing the keyboard open, because showSoftInput needs a focused
                // view.
                mfl_emotionview_main.setVisibility(View.VISIBLE);
                tabLayout.setFocusable(false);
                if (emotionMainFragment != null) {
                    emotionMainFragment.getInputText().setText("");
                    emotionMainFragment.getInputText().setHint(setMenuBean.getPlaceholder());
                    emotionMainFragment.getInputText().setFocusable(true);
                    emotionMainFragment.getInputText().setFocusableInTouchMode(true);
                    emotionMainFragment.getInputText().requestFocus();
                    emotionMainFragment.isInterceptBackPress();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(emotionMainFragment.getInputText(), InputMethodManager.SHOW_FORCED);
                }
            } else if (msg.what == 31) {
                LogUtils.e("不要更新，请求权限");
                if (url == null) {
                    isHavepermissions();
                }

            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initView() {
        // Runs once after the views are bound. getData must run before showdata because initFarg
        // and initTab read url, and getData may already hide tabLayout.
        instance = this;
        // UpdateManager gets the handler so it can post FINISH_HOME back to this activity.
        updateManager = new UpdateManager(this, getApplication(), null, false,handler);
        // Writes the first-update key only when AppUtils reports this class as the foreground
        // activity.
        if (AppUtils.isForeground(this, "com.ralteto.lqgk.ui.main.MainActivity")) {
            SharedPreferencesUtils.write(this, "update_first_filename",
                    "update_first_key", "first");
        }
        SetTranslanteBar();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
        getData();
        showdata();
        getUPdate();
        // Only ACTION_SCREEN_OFF is registered, so of myReceiver's three branches only the
        // screen-off one can run from this registration.
        ListenLock();
    }

    /**
     * 监听锁屏
     */
    private void ListenLock() {
        //注册广播接收器
        registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /*
     * 展示数据
     * */
    private void showdata() {
        // Saves the user data to UserDb only when logged in and in the foreground. After that, the
        // input fragment and the pages are built before the tabs, because initTab may select a tab
        // and SwitchTo then reads fragments.
        UserTokenDb db = new UserTokenDb(this);
        if (db.isLogin() && AppUtils.isForeground(this, "com.ralteto.lqgk.ui.main.MainActivity")) {
            UserDb.DbSave(this, db.getBeans(), db);
        }
        initEmo();
        initFarg();
        initTab();
        setType();
        // Forwards the postWeacht error code to the current page. The cast holds because initFarg
        // adds only KnowledgeFragment instances.
        mRxManager.on(AppConstant.postWeacht, new Action1<Integer>() {
            @Override
            public void call(Integer errorcode) {
                if (fragments.get(mposition) != null) {
                    KnowledgeFragment knowledge = (KnowledgeFragment) fragments.get(mposition);
                    knowledge.setWeachatpay(errorcode);
                }
            }
        });


    }

    /**
     * On screen off it stops voice playback in the current page.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                LogUtils.e("当按下电源键，屏幕亮起的时候");

            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                LogUtils.e("当按下电源键，屏幕变黑的时候");
                // Checks for null and empty because onDestroy sets fragments to null.
                if (fragments != null && fragments.size() > 0) {
                    if (fragments.get(mposition) != null) {
                        KnowledgeFragment knowledge = (KnowledgeFragment) fragments.get(mposition);
                        knowledge.setStopVoice();
                    }
                }
            }
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                LogUtils.e("当解除锁屏的时候");

            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    //请求更新
    private void getUPdate() {
        LogUtils.e("更新接口");
        // Skips the update check while the static UpdateManager.isDown is true.
        if (!UpdateManager.isDown) {
            updateManager.checkUpdate();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // emotionMainFragment is created in initView, so it already exists on the first resume.
        emotionMainFragment.setDetaluse();
        LogUtils.e("onResume");
    }


    /**
     * Does something only on API 23 and above. It first checks all five permissions. If any is
     * missing, it loops again to collect only the missing ones into list1, then into pomesion, and
     * requests them. For example, with only the two storage permissions denied, pomesion holds
     * READ_ and WRITE_EXTERNAL_STORAGE.
     */
    public void isHavepermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //     如果项目targetSdkVersion模式是23或高于23，
            //     你可能需要弹出显式对话框去询问用户相关的权限。
            //     如果检测到权限已经允许，可以直接跳过cameraPermissions，否则弹出对话框提示用户允许。
            int isCameraPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int isAudioPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            int isMODIFYPermission = ContextCompat.checkSelfPermission(this, permissions[2]);
            int isREADPermission = ContextCompat.checkSelfPermission(this, permissions[3]);
            int isWRITEPermission = ContextCompat.checkSelfPermission(this, permissions[4]);
            if (list1 != null) {
                list1.clear();
            } else {
                list1 = new ArrayList<>();
            }
            if (isCameraPermission != PackageManager.PERMISSION_GRANTED
                    || isAudioPermission != PackageManager.PERMISSION_GRANTED
                    || isMODIFYPermission != PackageManager.PERMISSION_GRANTED
                    || isREADPermission != PackageManager.PERMISSION_GRANTED
                    || isWRITEPermission != PackageManager.PERMISSION_GRANTED) {
                for (int i = 0; i < permissions.length; i++) {
                    int result = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
                    //判断权限是否已 授权  false 未授权。
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        list1.add(permissions[i]);
                    }
                }
                pomesion = list1.toArray(new String[list1.size()]);//转换成数组
                startRequestPermission();
            }
        }
    }

    //请求权限
    private void startRequestPermission() {
        // Casts getContext() to an Activity for the request. The answer comes back to
        // onRequestPermissionsResult with code 112.
        ActivityCompat.requestPermissions((Activity) getContext(), pomesion, ResultCode);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Takes url only when the AppConstant.URL key is present, and hides the tab bar in that
        // case so the activity shows a single page.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(AppConstant.URL)) {
            url = bundle.getString(AppConstant.URL);
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示与隐藏底部菜单栏
     */
    private void setType() {
        // Subscribes to five Rx events. Main_Tab carries JSON that Gson parses into a SetMenuBean,
        // and its isShow flag sets the tab bar's visibility.
        mRxManager.on(AppConstant.Main_Tab, new Action1<String>() {
            @Override
            public void call(String s) {
                SetMenuBean setMenuBean = new Gson().fromJson(s, SetMenuBean.class);
                if (setMenuBean.isShow()) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        });
        mRxManager.on(AppConstant.Main_KEYBORD, new Action1<String>() {
            @Override
            public void call(String s) {
                // Acts only while the input panel is showing. It tells the current page
                // setHandler(true), hides the panel, gives focus back to the tab bar and hides the
                // keyboard using the main layout's window token.
                if (mfl_emotionview_main.getVisibility() == View.VISIBLE) {
                    if (fragments.get(mposition) != null) {
                        KnowledgeFragment knowledge = (KnowledgeFragment) fragments.get(mposition);
                        knowledge.setHandler(true);
                    }
                    mfl_emotionview_main.setVisibility(View.GONE);
                    tabLayout.setFocusable(true);
                    //键盘下落
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mmain_layout.getWindowToken(), 0);
                    emotionMainFragment.isInterceptBackPress();
                }
            }
        });
        mRxManager.on(AppConstant.show_replybox, new Action1<SetMenuBean>() {
            @Override
            public void call(SetMenuBean menuBean) {
                // Sent through the handler, which was created with the activity and so runs the
                // panel changes on the main thread's looper.
                Message message = new Message();
                message.what = AppConstant.Show_input;
                message.obj = menuBean;
                handler.sendMessage(message);
            }
        });

        mRxManager.on(AppConstant.dis_replybox, new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Only true hides the reply box; false is ignored.
                if (aBoolean) {
                    handler.sendEmptyMessage(AppConstant.Hide_input);
                }
            }
        });
        //主动管理js回退
        mRxManager.on(AppConstant.Main_back, new Action1<String>() {
            @Override
            public void call(String s) {
                Gson gson = new Gson();
                // Stores the bean that onKeyDown later hands to GoActivity on back.
                backBean = gson.fromJson(s, SetMenuBean.class);
            }
        });
    }

    private void initTab() {

        // Builds one tab entity per title from the parallel arrays, then installs them.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab switches the page and records it in mposition. Reselecting
                // reloads the same page and leaves mposition unchanged.
                SwitchTo(position);
                mposition = position;
            }

            @Override
            public void onTabReselect(int position) {
                SwitchTo(position);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            if (tabLayout != null) {
                // Matches the launch URL case-insensitively by its ending. For example,
                // ".../KuaiXun/Index" lowers to ".../kuaixun/index" and selects tab 1. A URL with
                // no matching ending leaves the tab bar on its default tab.
                String murl = url.toLowerCase();
                if (murl.endsWith("moments/index")) {
                    tabLayout.setCurrentTab(0);
                } else if (murl.endsWith("kuaixun/index")) {
                    tabLayout.setCurrentTab(1);
                } else if (murl.endsWith("bigdata/index")) {
                    tabLayout.setCurrentTab(2);
                } else if (murl.endsWith("user/index")) {
                    SetTranslanteBar();
                    tabLayout.setCurrentTab(3);
                }
            }
        }
    }

    private void initFarg() {

        // Creates four pages, but only page 0 gets arguments: the launch URL with Type true, or
        // Moments/Index with Type false. The others start with an empty bundle and get their URL
        // when SwitchTo calls setWebviewData.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            KnowledgeFragment knowledgeFragment = new KnowledgeFragment();

            switch (i) {
                case 0:
                    if (!TextUtils.isEmpty(url)) {
                        bundle.putString("url", AppUtils.InitWebUrlNoParm(url, getContext()));
                        bundle.putBoolean(AppConstant.Type, true);
                    } else {
                        bundle.putString("url", AppUtils.InitWebUrlNoParm("Moments/Index", getContext()));
                        bundle.putBoolean(AppConstant.Type, false);
                    }
                    break;
            }
            knowledgeFragment.setArguments(bundle);
            fragments.add(knowledgeFragment);
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The offscreen limit equals the page count (4), so every page stays alive in the pager.
        // Swiping is turned off, so only tab clicks change pages, and onPageSelected keeps the tab
        // bar in step with the pager.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setScrollble(false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //处理键盘遮挡相应
        mmain_layout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // The root height minus the main layout's height grows when the soft
                        // keyboard takes screen space; for example, 1920 minus 1100 gives 820.
                        int heightDiff = mmain_layout.getRootView()
                                .getHeight() - mmain_layout.getHeight();
                        if (heightDiff > 100) {

                        }
                    }
                });

    }

    /**
     * Switches pages without animation and stops voice playback on every page. It then loads that
     * tab's fixed path into the page's web view. Tabs 0 to 2 get a black status bar; tab 3 gets
     * the translucent bar and a visible title. A position above 3 would fail at fragments.get,
     * because there are only four pages.
     */
    private void SwitchTo(int position) {
        LogUtils.d("主页菜单position" + position);
        viewPager.setCurrentItem(position, false);
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                KnowledgeFragment knowledge = (KnowledgeFragment) fragments.get(i);
                knowledge.setStopVoice();
            }
        }
        KnowledgeFragment knowledgeFragment = (KnowledgeFragment) fragments.get(position);
        switch (position) {
            case 0:
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
                knowledgeFragment.setWebviewData(AppUtils.InitWebUrlNoParm("Moments/Index", getContext()));
                break;
            case 1:
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
                knowledgeFragment.setWebviewData(AppUtils.InitWebUrlNoParm("KuaiXun/Index", getContext()));
                break;
            case 2:
                StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));
                knowledgeFragment.setWebviewData(AppUtils.InitWebUrlNoParm("BigData/Index", getContext()));
                break;
            case 3:
                SetTranslanteBar();
                knowledgeFragment.setWebviewData(AppUtils.InitWebUrlNoParm("User/Index", getContext()));
                knowledgeFragment.setTitleVisible(true);
                break;
        }

    }

    private void pressAgainExit(boolean isSecond) {
        // Two presses within 1500 ms exit. For example, a press at 10,000 ms shows the toast; a
        // press at 11,200 ms (1,200 ms later) exits; a press at 12,000 ms (2,000 ms later) shows
        // the toast again. isSecond true finishes every activity through AppManager; false
        // finishes only this one. Both reset First_update.
        if ((System.currentTimeMillis() - exitTime) > 1500) {
            showShortToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            if (isSecond) {
                AppManager.getAppManager().finishAllActivity();
            } else {
                finish();
            }
            SharedPreferencesUtils.write(this, "update_first_filename",
                    "First_update", "0");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // murl starts as the lowercased launch URL but is replaced by the current page's web view
        // URL whenever that page exists. The back checks below then compare the current page's URL
        // by its ending.
        String murl = "";
        if (!TextUtils.isEmpty(url)) {
            murl = url.toLowerCase();
        }
        if (fragments.get(mposition) != null) {
            KnowledgeFragment knowledge = (KnowledgeFragment) fragments.get(mposition);
            if (knowledge != null) {
                murl = knowledge.getwebviewUrl();
                if (!TextUtils.isEmpty(murl)) {
                    murl = murl.toLowerCase();
                }
            }
        }
        // Only the back key on ACTION_DOWN is handled here; every path through that branch returns
        // true, so the default back never runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            KnowledgeFragment knowledge = null;
            if (fragments.get(mposition) != null) {
                knowledge = (KnowledgeFragment) fragments.get(mposition);
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //当js带有自己的设置返回监听时，优先执行js的监听
                if (backBean != null) {
                    // backBean is never cleared here, so every later back press also goes to
                    // GoActivity.
                    GoActivity(backBean);
                    return true;
                }
                //键盘判断优先执行，以屏蔽处理其他回退
                if (emotionMainFragment.isopen()) {
                    emotionMainFragment.isInterceptBackPress();
                    return true;
                }
                //判断是否在二级页面上，二级页面上不允许进行tab操作
                if (AppUtils.isForeground(this, "com.ralteto.lqgk.ui.main.SecondActivity")
                        && tabLayout.getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(murl)
                        && (murl.endsWith("moments/index") || murl.endsWith("kuaixun/index")
                        || murl.endsWith("bigdata/index") || murl.endsWith("user/index"))) {
                    //关闭二级页面，调用退出程序方法
                    pressAgainExit(true);
                    // Ends here so that a root page under SecondActivity never falls through to
                    // web history.
                    return true;
                }
                // The current page's web history comes first. If it has none, this class in the
                // foreground uses the press-twice exit; otherwise the activity just finishes.
                if (knowledge != null && knowledge.getwebview() != null) {
                    if (knowledge.getwebview().canGoBack()) {
                        knowledge.getwebview().goBack();
                        return true;
                    } else if (AppUtils.isForeground(this, "com.ralteto.lqgk.ui.main.MainActivity")) {
                        pressAgainExit(false);
                        return true;
                    }
                    finish();
                    return true;
                } else if (!TextUtils.isEmpty(url)) {
                    finish();
                    return true;
                } else {
                    pressAgainExit(false);
                    return true;
                }
            }
        }
        // Other keys and key-up events get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 124 is the image-picker request. Each picked path is stored under SP_IMAGE with a fresh
        // timestamp key (its index appended, as one pick takes less than a millisecond), and the
        // keys (not the paths) are posted on Main_Chooseimage.
        if (requestCode == 124 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // The path list is cleared before this pick, so Main_Chooseimage carries only this
            // pick's keys.
            if (pathList.size() > 0) {
                path.clear();
                for (int i = 0; i < pathList.size(); i++) {
                    String time = AppUtils.getTimeStamp() + i;
                    SharedPreferencesUtils.write(this, AppConstant.SP_IMAGE, time, pathList.get(i));
                    File file = new File(pathList.get(i));
                    try {
                        // Opens and closes each picked file. An IOException, such as a missing
                        // file, is only printed, and that path's key is still recorded.
                        new FileInputStream(file).close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    path.add(time);
                    LogUtils.e(pathList.get(i) + "---图片路径");
                }
                if (path.size() > 0) {
                    // Posts only when at least one key was recorded.
                    mRxManager.post(AppConstant.Main_Chooseimage, path);
                }
            }

        }
    }

    private void initEmo() {

        // Builds the emoji input fragment with its two flags, binds it to the pager and places it
        // in fl_emotionview_main. The send listener is attached before the transaction commits.
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        emotionMainFragment =
                (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(viewPager);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        transaction.addToBackStack(null);
        emotionMainFragment.setOnSendListen(new EmotionMainFragment.OnSendListen() {
            @Override
            public void onSend(String value) {
                // Empty text is ignored. Other text goes to the current page's setSendContent,
                // then the keyboard is hidden.
                if (!TextUtils.isEmpty(value)) {
                    if (fragments.get(mposition) != null) {
                        KnowledgeFragment knowledge = (KnowledgeFragment) fragments.get(mposition);
                        knowledge.setSendContent(value);
                    }
                    KeyBordUtil.hideSoftKeyboard(emotionMainFragment.getInputText());
                }
            }
        });

        transaction.commit();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The UpdataCode event is posted for every answer, including empty ones and other request
     * codes, before any checks here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //此处为android 6.0以上动态授权的回调
        EventBus.getDefault().post(new UpdataCode(requestCode, grantResults));//消息event
        // An empty grantResults is skipped; this also covers an answer with no results.
        if (grantResults.length == 0) {// 没有授权结果时不处理
            return;
        }
        switch (requestCode) {
            case ResultCode://请求拍照、录音和存储权限
                if (list2 != null) {
                    list2.clear();
                } else {
                    list2 = new ArrayList<>();
                }
                // Collects each denied result. For example, [GRANTED, DENIED] leaves one entry in
                // list2, which opens the dialog.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        list2.add(grantResults[i]);
                    }
                }
                if (list2.size() > 0) {
                    AskForPermission();
                }
                break;
        }
    }

    //请手工去权限管理开启
    private void AskForPermission() {
        // The dialog asks the user to enable the camera, recording and storage permissions by
        // hand. It appears only when no URL was passed in, and its OK button only dismisses it.
        final CustomTypeDialog dialog = new CustomTypeDialog(this);
        dialog.setDialogType(3);
        dialog.setContent("请到应用权限管理打开拍照、录音和存储权限");
        dialog.setRightText("确定");
        dialog.getMbtn_ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (url == null) {
            dialog.show();
        }
    }
}
