/*
 * Binds a phone number to the account handed over in the launching Intent. The screen formats the
 * typed number with spaces and enables the next button once both fields hold text. Requesting a
 * code sends it to the number and starts a 60-second countdown on the code button. On a successful
 * bind, the account and its phone are saved to the token and user stores, the push alias is set
 * and MainActivity opens; a failed bind clears the token store.
 */
package com.ralteto.lqgk.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定手机页面
 */
public class BindPhoneActivity extends MtBaseActivity implements View.OnClickListener {
    @Bind(R.id.id_title_bar)
    CustomTitleBar title_bar;
    @Bind(R.id.input_code)
    ClearEditText minput_code;
    @Bind(R.id.btn_next)
    Button mbtn_next;
    @Bind(R.id.layout_inputphone)
    LinearLayout mlayout_inputphone;
    @Bind(R.id.code_tv)
    TextView mcode_tv;
    @Bind(R.id.input_phone)
    ClearEditText minput_phone;
    /**
     * Countdown on the code button; a new one is created for each code request, and it is
     * cancelled on pause and on submit.
     */
    private TimeCount mTimeCount;
    private WechatEntity wechatEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindphone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // MODE 0 and 1 show a build label in the title bar; other values leave the label as the
        // layout sets it.
        if (AppConstant.MODE == 0 || AppConstant.MODE == 1) {
            title_bar.gettestversiov().setVisibility(View.VISIBLE);
            if (AppConstant.MODE == 0) {
                title_bar.gettestversiov().setText("开发版");
            }
            if (AppConstant.MODE == 1) {
                title_bar.gettestversiov().setText("测试版");
            }
        }
        initdata();
        title_bar.setTitle("绑定手机");
        setBtnIsClick();
        mbtn_next.setOnClickListener(this);
        mcode_tv.setOnClickListener(this);
        //手机号格式优化
        minput_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only single-character typing is formatted, so a paste or a deletion skips this
                // step. Typing 13812345678 adds a space at text lengths 3 and 8, after the 3rd and
                // 7th digits, giving 138 1234 5678. setText then reports the whole text as count,
                // so it does not add a second space.
                if (count == 1) {//键入一个字符
                    int length = s.toString().length();

                    if (length == 3 || length == 8) {
                        minput_phone.setText(s + " ");
                        // Moves the cursor back to the end, since setText resets it to the start.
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

    private void initdata() {
        // Requires the launching Intent to carry extras holding a serializable WechatEntity under
        // the key wechatEntity.
        wechatEntity = (WechatEntity) getIntent().getExtras().getSerializable("wechatEntity");
    }

    @Override
    public void onClick(View v) {
        String phone;
        switch (v.getId()) {
            case R.id.code_tv:
                // The formatter's spaces are stripped before the check, so 138 1234 5678 becomes
                // the 11 digits IsPhone expects.
                phone = minput_phone.getText().toString().replace(" ", "");
                if (IsPhone(phone)) {
                    //发送验证码
                    getVerifyCode(phone);
                    if (mTimeCount != null) {
                        mTimeCount = null;
                    }
                    // The countdown starts as soon as the request is sent, not when it succeeds:
                    // 60000 ms in ticks of 1000 ms.
                    mTimeCount = new TimeCount(60000, 1000);
                    mTimeCount.start();
                }
                break;
            case R.id.btn_next:
                if (!IsNull()) {
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        // cancel does not call onFinish, so it is called directly to make the code
                        // button clickable again with its default text.
                        mTimeCount.onFinish();
                    }
                    bindMobile(minput_phone.getText().toString().replace(" ", ""), minput_code.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Returns true, after a toast naming the empty field, when the phone or the code is empty; the
     * phone is checked first. It sees the raw text, spaces included.
     */
    private boolean IsNull() {
        String phone = minput_phone.getText().toString();
        String code = minput_code.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
            return true;
        } else {
            if (TextUtils.isEmpty(code)) {
                showShortToast("请输入验证码");
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Only the length is checked: any 11-character string passes, while an empty string or any
     * other length shows a toast and returns false.
     */
    private boolean IsPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
            return false;
        } else {
            if (phone.length() != 11) {
                showShortToast("请输入正确手机号11位");
                return false;
            } else {
                return true;
            }
        }
    }

    // 计时器
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button disabled for the whole countdown. The label shows whole seconds by
            // integer division, so 42700 ms left shows 42.
            mcode_tv.setClickable(false);
            // 更新倒计时显示
            mcode_tv.setText("剩余" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mcode_tv.setClickable(true);
            mcode_tv.setText("获取验证码");
        }
    }

    //发送验证码
    public void getVerifyCode(final String userPhone) {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", userPhone);
        map.put("CodeType", "1");
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Rushng/Common/SendCode");
        // The call is tagged with this activity so that HttpUtils.cancelTag in onDestroy drops it
        // if the screen closes first.
        HttpUtils.post(httpEntity)
                .tag(this).execute(new DialogCallback<Boolean>(this, false) {
            @Override
            public void onSuccess(Boolean aBoolean, Call call, Response response) {
                super.onSuccess(aBoolean, call, response);
            }

            @Override
            public void onFailure(TentativeJson json) {

            }
        });
    }

    public void bindMobile(final String userPhone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", userPhone);
        map.put("Code", code);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(map);
        httpEntity.setTag("Rushng/Common/BindingMobile");
        HttpUtils.post(httpEntity)
                .tag(this).execute(new DialogCallback<Boolean>(this, false) {
            @Override
            public void onSuccess(Boolean aBoolean, Call call, Response response) {
                super.onSuccess(aBoolean, call, response);
                // Without an account from the Intent, nothing is saved and the screen stays open.
                if (null != wechatEntity) {
                    wechatEntity.setMobile(userPhone);
                    UserTokenDb tokenDb = new UserTokenDb(BindPhoneActivity.this);
                    tokenDb.setBeans(wechatEntity);
                    tokenDb.saveAll();
                    // This runs after the token store is written and receives that store. Next,
                    // the user ID becomes this device's JPush alias, with 1 as the request's
                    // sequence number.
                    UserDb.DbSave(BindPhoneActivity.this, wechatEntity, tokenDb);
                    //设置别名登录
                    JPushInterface.setAlias(getContext(), 1, tokenDb.getBeans().getUserId());
                    startActivity(MainActivity.class);
                    finish();
                    // The login screen is closed through its static instance, so that instance
                    // must still be set here.
                    LoginActivity.instance.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UserTokenDb db = new UserTokenDb(BindPhoneActivity.this);
                // A failed bind leaves no stored token behind.
                db.clean();//绑定失败时清除账号登录
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the countdown and resets the code button, so a new code can be
        // requested on return.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any code or bind request still running for this activity.
        HttpUtils.cancelTag(this);
    }

    /**
     * Enables and styles the next button only while both fields hold text; it is called at start
     * and on every change to either field.
     */
    private void setBtnIsClick() {
        if (!TextUtils.isEmpty(minput_phone.getText().toString()) &&
                !TextUtils.isEmpty(minput_code.getText().toString())) {
            mbtn_next.setBackgroundResource(R.drawable.login_btn_bg);
            mbtn_next.setClickable(true);
        } else {
            mbtn_next.setBackgroundResource(R.drawable.un_btn_click_bg);
            mbtn_next.setClickable(false);
        }
    }
}
