/*
 * Splash screen that does two independent things on start. It requests the server's
 * supported-domain list and stores it in SharedPreferences, and a background thread waits 1.5
 * seconds and then posts to handler. The handler opens MainActivity or LoginActivity depending on
 * UserTokenDb.isLogin and finishes the splash. Navigation does not wait for the domain request to
 * finish.
 */
package com.ralteto.lqgk.ui;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.okhttp.HttpEntity;
import com.ralteto.lqgk.okhttp.HttpUtils;
import com.ralteto.lqgk.okhttp.TentativeJson;
import com.ralteto.lqgk.okhttp.callback.DialogCallback;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: 闪屏页
 */
public class SplashActivity extends MtBaseActivity {

    /**
     * This is the what value that gets sent, but handleMessage does not read msg.what.
     */
    private int StartActivity = 1;

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        SupportedDomains();
        // The sleep runs off the main thread, and handler was created with the activity so
        // handleMessage runs on the main thread. If the thread is interrupted, no message is sent
        // and the splash does not move on.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1500);
                    handler.sendEmptyMessage(StartActivity);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //判断是否登陆成功
            UserTokenDb db = new UserTokenDb(SplashActivity.this);
            if (db.isLogin()) {
                startActivity(MainActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
            finish();
        }
    };

    public void SupportedDomains() {
        Map<String, String> parameters = new HashMap<>();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.setMap(parameters);
        httpEntity.setTag("Rushng/Common/SupportedDomains");
        // 60 * 60 * 1000 ms is 3,600,000 ms, so the response may be cached for one hour. The
        // request is tagged with this activity.
        HttpUtils.post(httpEntity).cacheTime(60 * 60 * 1000).tag(this)
                .execute(new DialogCallback<List<String>>(SplashActivity.this, true) {
                    @Override
                    public void onFailure(TentativeJson json) {

                    }

                    @Override
                    public void onSuccess(List<String> strings, Call call, Response response) {
                        // Overwrites the stored list with an empty one and then with the received
                        // list, both under file "ip_list" and key "ip_list_key". A failure leaves
                        // the earlier stored list as it was.
                        SharedPreferencesUtils.writeList(SplashActivity.this, "ip_list", "ip_list_key", new ArrayList<String>());
                        SharedPreferencesUtils.writeList(SplashActivity.this, "ip_list", "ip_list_key", strings);
                    }

                    @Override
                    public void onAfter(@Nullable List<String> strings, @Nullable Exception e) {
                    }
                });

    }
}
