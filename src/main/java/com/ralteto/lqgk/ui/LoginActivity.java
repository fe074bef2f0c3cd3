/*
 * Runs the entry screen: it skips straight to MainActivity when UserTokenDb already holds a login,
 * and otherwise offers visitor, WeChat and phone login. Taps on those views read the current-login
 * record from shared preferences through IsVisitor or IsVisitor2, and may first show a
 * CustomTypeDialog warning about losing visitor subscriptions. Visitor login goes through
 * HttpInstance. WeChat login sends a SendAuth request and continues when a "loginsuccess" event
 * hands a code to doLoginThrity, which posts it to the server. A successful login stores the
 * entity in UserTokenDb and UserDb, sets the JPush alias and opens the main screen.
 */
package com.ralteto.lqgk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.MtApplication;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.okhttp.HttpEntity;
import com.ralteto.lqgk.okhttp.HttpUtils;
import com.ralteto.lqgk.okhttp.TentativeJson;
import com.ralteto.lqgk.okhttp.callback.DialogCallback;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.utils.AMapLocationUtil;
import com.ralteto.lqgk.utils.HttpInstance;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;
import com.ralteto.lqgk.utils.TagUtil;
import com.ralteto.lqgk.widget.CustomTypeDialog;
import com.ralteto.lqgk.widget.UserDb;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.functions.Action1;

public class LoginActivity extends MtBaseActivity implements View.OnClickListener, AMapLocationUtil.MyLocationListener {


    /**
     * 登录布局
     */
    @Bind(R.id.login_layout)
    LinearLayout login_layout;
    /**
     * 微信
     */
    @Bind(R.id.layout_weixin)
    FrameLayout layout_weixin;
    /**
     * 更多
     */
    @Bind(R.id.layout_more)
    TextView layout_more;


    /**
     * Set to the running screen in initView; the shown code never resets it.
     */
    public static LoginActivity instance = null;
    @Bind(R.id.login_layout_fragment)
    FrameLayout mlogin_layout_fragment;
    @Bind(R.id.player)
    Button mplayer;
    /**
     * Not bound by annotation: initView fetches it with findViewById, so the layout must contain
     * R.id.start or the setOnClickListener call below throws NullPointerException.
     */
    Button start;
    @Bind(R.id.tv_youke)
    TextView tv_youke;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // tv_youke, layout_more and layout_weixin are annotation-bound fields, so binding must
        // already have run when this executes.
        instance = this;
        start = (Button) findViewById(R.id.start);

        start.setOnClickListener(this);
        tv_youke.setOnClickListener(this);

        // 更多
        layout_more.setOnClickListener(this);
        // 微信
        layout_weixin.setOnClickListener(this);

        // 已登录则直接进入主页
        UserTokenDb loginInfo = new UserTokenDb(this);
        // There is no return after finish(), so an already logged-in user still gets the event
        // subscriptions and location listener registered below.
        if (loginInfo.isLogin()) {
            // The JPush alias is the stored user id, set under sequence 1, so pushes can target
            // this user again on restart.
            JPushInterface.setAlias(getContext(), 1, loginInfo.getBeans().getUserId());
            Log.d("ccccccccccccc", loginInfo.getBeans().getUserId() + "");

            startActivity(MainActivity.class);
            finish();
        }

        SetTranslanteBar();

        // Any "phoneloginsuccess" event closes this screen; its string is ignored.
        mRxManager.on("phoneloginsuccess", new Action1<String>() {
            @Override
            public void call(String s) {
                LoginActivity.this.finish();
            }
        });

        // The WeChat flow resumes here: the progress dialog opened before wechatLogin is
        // dismissed, and the event's string goes to the server as the WeChat code.
        mRxManager.on("loginsuccess", new Action1<String>() {
            @Override
            public void call(String s) {
                stopProgressDialog();
                doLoginThrity(s);
            }
        });

        // Registers for AMap location callbacks that arrive in onLocation; onDestroy removes the
        // registration.
        AMapLocationUtil.getInstance().setOnLocationListener(this);


    }


    @Override
    public void onClick(View view) {
        // Each branch decides between logging in directly and first warning a visitor that
        // switching accounts loses visitor subscriptions.
        switch (view.getId()) {

            case R.id.tv_youke:

                // IsVisitor2 counts an empty current-login record as a visitor, so this warning
                // appears only when a stored record exists and is not flagged as a visitor; in
                // every other case visitor login starts at once.
                if (IsVisitor2() == false) {
                    final CustomTypeDialog dilog = new CustomTypeDialog(LoginActivity.this);
                    dilog.setTitle("警告！");
                    dilog.setContent("登录后将导致您需要重新支付，才能享受订阅权益");
                    dilog.getTvtwo().setText("游客试用模式订阅的知识圈，登录后无法享受原来的订阅权益");
                    dilog.getTvOne().setGravity(Gravity.LEFT);
                    dilog.getTvtwo().setVisibility(View.VISIBLE);
                    dilog.setRightText("游客试用");


                    dilog.show();
                    dilog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            VisitorLogin();
                            dilog.dismiss();
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            dilog.dismiss();
                        }
                    });

                } else {
                    VisitorLogin();
                }


                break;
            case R.id.layout_weixin:

                // IsVisitor reports false for an empty record, so users with no record and
                // non-visitors go straight to WeChat, while only a current visitor sees the
                // warning.
                if (IsVisitor() == false) {
                    startProgressDialog(mlogin_layout_fragment, DisplayUtil.getScreenHeight(LoginActivity.this));
                    wechatLogin();
                } else {
                    final CustomTypeDialog dilog = new CustomTypeDialog(LoginActivity.this);
                    dilog.setTitle("警告！");
                    dilog.setContent("登录后将导致您需要重新支付，才能享受订阅权益");
                    dilog.getTvtwo().setText("游客试用模式订阅的知识圈，登录后无法享受原来的订阅权益");
                    dilog.getTvOne().setGravity(Gravity.LEFT);
                    dilog.getTvtwo().setVisibility(View.VISIBLE);
                    dilog.setRightText("游客试用");

                    // Unlike the tv_youke dialog, the OK side (visitor login) is greyed here, and
                    // the cancel side is relabelled 登录 and coloured red so that it runs the real
                    // login.
                    dilog.getOkView().setTextColor(Color.parseColor("#989898"));
                    dilog.getCancleview().setText("登录");
                    dilog.getCancleview().setTextColor(Color.parseColor("#FF4343"));
                    dilog.show();
                    dilog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            VisitorLogin();
                            dilog.dismiss();
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            startProgressDialog(mlogin_layout_fragment, DisplayUtil.getScreenHeight(LoginActivity.this));
                            wechatLogin();
                            dilog.dismiss();
                        }
                    });
                }


                break;
            case R.id.layout_more:

                // Same pattern as the WeChat branch, but the login side opens MobileLoginActivity
                // instead of WeChat.
                if (IsVisitor() == false) {
                    startActivity(MobileLoginActivity.class);
                } else {
                    final CustomTypeDialog dilog = new CustomTypeDialog(LoginActivity.this);
                    dilog.setTitle("警告！");
                    dilog.setContent("登录后将导致您需要重新支付，才能享受订阅权益");
                    dilog.getTvtwo().setText("游客试用模式订阅的知识圈，登录后无法享受原来的订阅权益");
                    dilog.getTvOne().setGravity(Gravity.LEFT);
                    dilog.getTvtwo().setVisibility(View.VISIBLE);
                    dilog.setRightText("游客试用");

                    dilog.getOkView().setTextColor(Color.parseColor("#989898"));
                    dilog.getCancleview().setText("登录");
                    dilog.getCancleview().setTextColor(Color.parseColor("#FF4343"));
                    dilog.show();
                    dilog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                        @Override
                        public void onCustomDialogOKClick() {
                            VisitorLogin();
                            dilog.dismiss();
                        }

                        @Override
                        public void onCustomDialogCancelClick() {
                            startActivity(MobileLoginActivity.class);
                            dilog.dismiss();
                        }
                    });
                }


                break;

            default:
                break;
        }
    }

    /**
     * 游客登陆（没用微信登陆的，微信登陆了不用这个）
     */
    private void VisitorLogin() {
        // The device signature from TagUtil is the identity sent to the server for a visitor
        // login.
        String ids = TagUtil.getPhoneSign(this);

        LogUtils.e(ids);
        HttpInstance.getInstance().VisitorLogin(this, ids);
        // On success the server entity is flagged as a visitor and given the fixed mobile number
        // that isHavePTlogin checks for. The stored token is then cleared and replaced, and the
        // main screen opens. The error callback does nothing, so a failed visitor login leaves the
        // user on this screen without feedback.
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object message) {
                WechatEntity wechatentity = (WechatEntity) message;
                wechatentity.setIsvisitor(true);
                wechatentity.setMobile("112334548984");// 游客的占位手机号


                UserTokenDb loginInfo = new UserTokenDb(LoginActivity.this);
                loginInfo.clean();
                loginInfo.setBeans(wechatentity);
                loginInfo.saveAll();
                UserDb.DbSave(LoginActivity.this, wechatentity, loginInfo);

                /***********************极光推送***************************/
                JPushInterface.setAlias(getContext(), 1, loginInfo.getBeans().getUserId());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();

            }

            @Override
            public void error(Object message) {

            }
        });
    }

    /**
     * 查询是否有存储的pt手机登陆
     */
    private boolean isHavePTlogin() {
        // Reads the saved login list under "loginentity" and returns true at the first entry whose
        // mobile differs from the visitor number. For example, [visitor, other] gives true on the
        // second entry, while an empty list or a list holding only visitor entries gives false.
        boolean isptlogin = false;
        list = SharedPreferencesUtils.readList2(this, "loginentity", "loginkey", WechatEntity.class);
        if (list.size() > 0) {



            for (int i = 0; i < list.size(); i++) {
                if ("112334548984".equals(list.get(i).getMobile())) {
                    isptlogin = false;

                } else {
                    isptlogin = true;
                    return isptlogin;
                }
            }

        }


        return isptlogin;
    }


    /**
     * 查询存储的是游客登陆
     */
    private boolean IsHaveVisitor() {
        // Returns true at the first saved entry under "loginentity" flagged as a visitor; an empty
        // list or one with no flagged entry gives false.
        boolean ishavevisitor = false;
        list = SharedPreferencesUtils.readList2(this, "loginentity", "loginkey", WechatEntity.class);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                boolean isvisitor = list.get(i).isvisitor();
                if (isvisitor) {
                    ishavevisitor = true;
                    return ishavevisitor;
                } else {
                    ishavevisitor = false;

                }
            }
        }
        return ishavevisitor;
    }

    /**
     * Shared scratch field: each query method overwrites it with whatever it just read, so its
     * contents depend on which query ran last.
     */
    private List<WechatEntity> list;

    /**
     * 查询现在是否是游客登陆
     */
    private boolean IsVisitor() {
        // Reads the current-login list under "loginentity2"; only the first entry's flag decides
        // the result, and an empty list gives false.
        boolean isvisitor = false;
        list = SharedPreferencesUtils.readList2(this, "loginentity2", "loginkey2", WechatEntity.class);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                isvisitor = list.get(i).isvisitor();
                return isvisitor;
            }
        }
        return false;

    }

    /**
     * 查询现在是否是游客登陆，没有记录时视为游客
     */
    private boolean IsVisitor2() {
        // Same read as IsVisitor, with the first entry deciding; the only difference is that an
        // empty list gives true.
        list = SharedPreferencesUtils.readList2(this, "loginentity2", "loginkey2", WechatEntity.class);

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                boolean isvisitor = list.get(i).isvisitor();
                return isvisitor;
            }
        } else {
            return true;
        }
        return true;

    }


    /**
     * 微信登陆
     */
    private void wechatLogin() {
        // Covers both an uninitialised WeChat API and a device without WeChat installed; the
        // caller has already opened a progress dialog, so it is closed before returning.
        if (MtApplication.api == null || !MtApplication.api.isWXAppInstalled()) {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
            stopProgressDialog();
            return;
        }
        // snsapi_userinfo asks WeChat for permission to read the user's profile, and WeChat
        // returns the state string unchanged in its response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_mt_login";
        MtApplication.api.sendReq(req);
    }


    /**
     * Uptime stamps of the last three taps on switch_id, oldest first.
     */
    long[] mHits = new long[3];

    @OnClick(R.id.switch_id)
    void switch_id() {
        // Only modes 0 and 1 react; any other MODE value ignores taps.
        if (AppConstant.MODE == 0 || AppConstant.MODE == 1) {
            // Shifts out the oldest stamp and appends the new one. Taps at 1000, 1200 and 1400 ms
            // leave [1000, 1200, 1400], and 1000 >= 1400 - 500 = 900, so three taps within about
            // 500 ms flip the mode. A slower third tap fails the check and nothing changes.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
                if (AppConstant.MODE == 0) {
                    AppConstant.MODE = 1;
                    showShortToast("已切换为" + getString(R.string.debug));
                } else if (AppConstant.MODE == 1) {
                    AppConstant.MODE = 0;
                    showShortToast("已切换为" + getString(R.string.demo));
                }
            }
        }
    }

    private List<String> value = new ArrayList<>();

    /**
     * 微信登陆
     *
     * @param openId 微信登录回传的值
     */
    public void doLoginThrity(String openId) {
        // The server expects the WeChat code under the key "Code".
        Map<String, String> map = new HashMap<>();
        map.put("Code", openId);
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Pass/WeChatLogin");
        HttpUtils.post(entity)
                .tag(this)
                .execute(new DialogCallback<WechatEntity>(this, false) {

                    @Override
                    public void onFailure(TentativeJson tentativeJson) {

                    }

                    @Override
                    public void onSuccess(WechatEntity wechatEntity, Call call, Response response) {
                        // A null entity is ignored, and the screen stays open.
                        if (wechatEntity != null) {
                            String moblie = wechatEntity.getMobile();
                            // Only an empty string takes the bind-phone path; a null mobile fails
                            // "".equals and is treated as a full login.
                            if ("".equals(moblie)) {// 微信登陆没有手机号时
                                // Without a mobile, only the token is saved; UserDb and the JPush
                                // alias are left for later, and the entity is passed to
                                // BindPhoneActivity in the bundle.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("wechatEntity", wechatEntity);
                                UserTokenDb loginInfo = new UserTokenDb(LoginActivity.this);
                                loginInfo.setBeans(wechatEntity);
                                loginInfo.saveAll();
                                startActivity(BindPhoneActivity.class, bundle);
                            } else {
                                UserTokenDb loginInfo = new UserTokenDb(LoginActivity.this);
                                loginInfo.setBeans(wechatEntity);
                                loginInfo.saveAll();

                                UserDb.DbSave(LoginActivity.this, wechatEntity, loginInfo);

                                /***********************极光推送***************************/
                                JPushInterface.setAlias(getContext(), 1, loginInfo.getBeans().getUserId());
                                startActivity(MainActivity.class);
                                finish();
                            }
                            // Runs after both branches, so this screen closes whether the user
                            // goes to binding or to the main screen.
                            finish();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable WechatEntity wechatEntity, @Nullable Exception e) {


                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starting the WeChat app pauses this screen, so the progress dialog from onClick is
        // removed at that point and again by the "loginsuccess" handler.
        stopProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location helper outlives this screen and must not keep it.
        AMapLocationUtil.getInstance().setOnLocationListener(null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled: the "result" string in the returned extras is shown as a
        // toast, and other result codes are ignored.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String s = bundle.getString("result");
            showShortToast(s);
        }
    }



    /*****************************高德定位*****************************************************************/

    @Override
    public void onLocation(AMapLocation aMapLocation) {
        // Null results are dropped; error code 0 means a successful fix, shown as a toast built
        // from country down to floor, and any other code is only logged.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                Toast.makeText(LoginActivity.this,
                        aMapLocation.getCountry() + aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict()
                                + aMapLocation.getStreet() + aMapLocation.getStreetNum()+ aMapLocation.getFloor(), Toast.LENGTH_SHORT).show();
            } else {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
