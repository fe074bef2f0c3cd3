/*
 * Runs the phone-number login screen: the user types a number, asks for a verification code,
 * enters it and submits, or starts a WeChat authorization instead. Text watchers on both inputs
 * keep the submit button clickable only while both fields are non-empty, and the phone watcher
 * inserts spaces as the number grows; both requests get the number with those spaces removed.
 * Requesting a code starts a 60-second TimeCount that locks the code button, and submitting,
 * pausing or the timer's own end unlock it. A successful login saves the user, registers a push
 * alias and opens the main screen.
 */
package com.ralteto.lqgk.ui;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.MtApplication;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.okhttp.HttpEntity;
import com.ralteto.lqgk.okhttp.HttpUtils;
import com.ralteto.lqgk.okhttp.TentativeJson;
import com.ralteto.lqgk.okhttp.callback.DialogCallback;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.widget.ClearEditText;
import com.ralteto.lqgk.widget.CustomTitleBar;
import com.ralteto.lqgk.widget.UserDb;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.functions.Action1;

public class MobileLoginActivity extends MtBaseActivity implements View.OnClickListener {
    @Bind(R.id.code_tv)
    TextView mcode_tv;
    @Bind(R.id.id_title_bar)
    CustomTitleBar title_bar;
    @Bind(R.id.input_code)
    ClearEditText minput_code;
    @Bind(R.id.btn_next)
    Button mbtn_next;
    @Bind(R.id.input_phone)
    ClearEditText minput_phone;
    @Bind(R.id.wachat_login)
    ImageView mwachat_login;
    @Bind(R.id.mobile_title)
    LinearLayout mmobile_title;

    /**
     * The current countdown for the code button; it stays null until the first code request.
     */
    private TimeCount mTimeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobilelogin;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title_bar.setTitle("登录");
        setListen();
        // Closes this screen when some other part of the app posts loginsuccess; this screen
        // itself posts only phoneloginsuccess and isLogin.
        mRxManager.on("loginsuccess", new Action1<String>() {
            @Override
            public void call(String s) {
                finish();
            }
        });
    }

    private void setListen() {
        mbtn_next.setOnClickListener(this);
        mcode_tv.setOnClickListener(this);
        mwachat_login.setOnClickListener(this);
        // This must run after the setOnClickListener calls, because setting a click listener makes
        // a view clickable; the button's initial unclickable state is applied only afterwards.
        setBtnIsClick();
        minput_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are added only when a single character was typed, so pastes and deletions
                // are left unchanged. Typing the third digit turns 138 into 138 followed by a
                // space, and the eighth character (138 1234) gets one more, giving the
                // 13-character form 138 1234 5678. The setText call fires this watcher again with
                // count equal to the whole new length, so it adds no second space.
                if (count == 1) {
                    int length = s.toString().length();
                    if (length == 3 || length == 8) {
                        minput_phone.setText(s + " ");
                        // Moves the cursor to the end of the rewritten text so typing continues
                        // after the inserted space.
                        minput_phone.setSelection(minput_phone.getText().toString().length());
                    }
                }
                setBtnIsClick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        minput_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtnIsClick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_tv:
                // Removes the display spaces, so 138 1234 5678 becomes the 11 characters that
                // IsPhone checks.
                String s = minput_phone.getText().toString().replace(" ", "");
                if (IsPhone(s)) {
                    getVerifyCode(s.trim());
                    mTimeCount = null;
                    // 60000 ms counted in 1000 ms ticks; the code button shows the remaining whole
                    // seconds and stays unclickable until onFinish.
                    mTimeCount = new TimeCount(60000, 1000);
                    mTimeCount.start();
                }
                break;
            case R.id.btn_next:
                if (!IsNull()) {
                    // Cancelling the countdown and calling onFinish directly makes the code button
                    // clickable again at once, instead of after the remaining seconds.
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount.onFinish();
                    }
                    startProgressDialog(mmobile_title, DisplayUtil.getScreenHeight(this));

                    mobileLogin(minput_phone.getText().toString().replace(" ", ""), minput_code.getText().toString().trim());
                    // isLogin is posted as soon as the request is sent, before any response
                    // arrives.
                    mRxManager.post("isLogin", "true");
                }
                break;
            case R.id.wachat_login:
                // wechatLogin closes this dialog itself only when no request could be sent.
                startProgressDialog(mmobile_title, DisplayUtil.getScreenHeight(this));
                wechatLogin();
                break;
        }
    }

    /**
     * Checks only that both fields are non-empty, so a partial number still enables the button;
     * IsPhone is not applied on submit.
     */
    private void setBtnIsClick() {
        if (!TextUtils.isEmpty(minput_phone.getText().toString()) && !TextUtils.isEmpty(minput_code.getText().toString())) {
            mbtn_next.setBackgroundResource(R.drawable.login_btn_bg);
            mbtn_next.setClickable(true);
        } else {
            mbtn_next.setBackgroundResource(R.drawable.un_btn_click_bg);
            mbtn_next.setClickable(false);
        }
    }

    //判断是否输入为空
    private boolean IsNull() {
        // Returns true when either input is empty, after a toast for the first empty field; the
        // phone field is checked first.
        boolean isErr = false;
        if (TextUtils.isEmpty(minput_phone.getText().toString())) {
            showShortToast("请输入手机号");
            isErr = true;
        } else if (TextUtils.isEmpty(minput_code.getText().toString())) {
            isErr = true;
            showShortToast("请输入验证码");
        }

        return isErr;
    }

    //判断手机号是否为11位
    private boolean IsPhone(String s) {
        // Accepts any content of exactly 11 characters; the caller has already removed the spaces,
        // so the 13-character display form passes.
        boolean isOk = false;
        if (TextUtils.isEmpty(s)) {
            showShortToast("请输入手机号");
        } else if (s.length() != 11) {
            showShortToast("请输入正确手机号11位");
        } else {
            isOk = true;
        }

        return isOk;
    }

    //获取验证码
    public void getVerifyCode(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", mobile);
        params.put("CodeType", 4);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(params);
        httpEntity.setTag("Rushng/Common/SendCode");
        // The request is tagged with the activity, the same key onDestroy passes to
        // HttpUtils.cancelTag; only success shows a toast, and failure is silent.
        HttpUtils.post(httpEntity).tag(this).execute(new DialogCallback<Boolean>(this, false) {
            @Override
            public void onSuccess(Boolean baseBean, Call call, Response response) {
                showShortToast("发送成功");
            }

            @Override
            public void onFailure(TentativeJson string) {
            }
        });
    }

    //手机登录
    public void mobileLogin(String mobile, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", mobile);
        map.put("VerifyCode", verifyCode);

        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Rushng/Pass/MobileLogin");
        HttpUtils.post(entity).tag(this).execute(new DialogCallback<WechatEntity>(this, true) {
            @Override
            public void onSuccess(WechatEntity entity, Call call, Response response) {

                // The returned entity is stored as the token record first and that record is
                // handed to UserDb.DbSave; the push alias below reads the user id back from it.
                UserTokenDb dbs = new UserTokenDb(MobileLoginActivity.this);
                dbs.setBeans(entity);
                dbs.saveAll();

                UserDb.DbSave(MobileLoginActivity.this, entity, dbs);
                JPushInterface.setAlias(getContext(), 1, dbs.getBeans().getUserId());
                mRxManager.post("phoneloginsuccess", new String());
                startActivity(MainActivity.class);
                // finish follows startActivity so the login screen does not remain beneath the
                // main screen.
                finish();
            }

            @Override
            public void onFailure(TentativeJson string) {

            }

            // Closes the progress dialog that onClick started once the request has ended.
            @Override
            public void onAfter(@Nullable WechatEntity wechatEntity, @Nullable Exception e) {
                super.onAfter(wechatEntity, e);
                stopProgressDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends the countdown early, unlocks the code button and closes any
        // progress dialog, including one still showing from a WeChat request.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
        stopProgressDialog();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that getVerifyCode and mobileLogin tagged with this activity.
        HttpUtils.cancelTag(this);
    }

    /**
     * 微信登录请求
     */
    private void wechatLogin() {
        //微信 api 存在全局的 MtApplication中
        if (MtApplication.api != null && MtApplication.api.isWXAppInstalled()) {

            // Builds an authorization request for the user-info scope and hands it to the WeChat
            // app; this class handles no response to it.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_mt_login";

            MtApplication.api.sendReq(req);

        } else {
            Toast.makeText(MobileLoginActivity.this, "用户未安装微信", Toast.LENGTH_SHORT).show();
            // No request goes out in this branch, so the dialog that onClick started is closed
            // here.
            stopProgressDialog();
        }
    }

    /**
     * Countdown for the code button; both callbacks check mcode_tv for null because unbind clears
     * that field while the timer may still be running.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (mcode_tv != null) {
                mcode_tv.setClickable(true);
                mcode_tv.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (mcode_tv != null) {
                mcode_tv.setClickable(false);
                // Shows whole seconds left, truncated: 42500 ms displays as 42s.
                mcode_tv.setText("剩余" + millisUntilFinished / 1000 + "s");
            }
        }

    }
}
