/*
 * Lets the user enter a URL, saves it in shared preferences under url and opens MainActivity with
 * it in a Bundle; initView fills the field from the saved value. A sign-out button clears the
 * token store and opens LoginActivity. Helper methods set WebView cookies for the entered URL and
 * play an audio file from a path.
 */
package com.ralteto.lqgk.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.MtBaseActivity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;

import java.io.File;

public class InputWebViewUrlActivity extends MtBaseActivity {

    @Bind(R.id.input_url)
    EditText minput_url;

    @OnClick(R.id.btn)
    void btn() {
        if (!TextUtils.isEmpty(minput_url.getText().toString())) {
            SharedPreferencesUtils.write(this, AppConstant.SP_FILENAME, "url", minput_url.getText().toString());
            Bundle bundle = new Bundle();
            bundle.putString("url", minput_url.getText().toString());
            startActivity(MainActivity.class, bundle);
            this.finish();
        }
    }

    @Bind(R.id.layout)
    LinearLayout mlayout;

    @OnClick(R.id.test_record)
    void test_record() {
        SharedPreferencesUtils.write(this, AppConstant.SP_FILENAME, "url", minput_url.getText().toString());
        Bundle bundle = new Bundle();
        bundle.putString("url", minput_url.getText().toString());
        startActivity(MainActivity.class, bundle);
    }


    /**
     * The cookie string is applied to whatever URL the input field holds at call time, after all
     * session cookies are removed.
     */
    public void syncCookie(Context context, String cookies) {


        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);//允许接受cookie
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(minput_url.getText().toString(), cookies);//指定要修改cookies的URL

        // Before Lollipop, cookies reach storage only through CookieSyncManager.sync; newer
        // versions persist them without this call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.sync();
        }

    }

    @OnClick(R.id.sign_login)
    void sign_login() {
        // Logs out by clearing the token store, then replaces this screen with LoginActivity.
        UserTokenDb db = new UserTokenDb(this);
        db.clean();//切换前清除账号登录
        startActivity(LoginActivity.class);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_web_view_url;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // readString supplies the last URL saved by btn or test_record.
        minput_url.setText(SharedPreferencesUtils.readString(this, AppConstant.SP_FILENAME, "url"));
    }

    @OnClick(R.id.start_record)
    void start_record() {

    }

    @OnClick(R.id.stop_record)
    void stop_record() {

    }

    /**
     * Player for the clip most recently started by playVoice; the completion listener sets it back
     * to null.
     */
    MediaPlayer mediaPlayer = null;

    public void playVoice(String filePath) {
        //开始播放

        File file = new File(filePath);
        // Plays only when the file exists. Errors from setDataSource or prepare are caught, and
        // playback is skipped with the player released.
        if (file.exists()) {
            mediaPlayer = new MediaPlayer();
            try {
                // setDataSource and prepare run synchronously, so prepare blocks until the file is
                // ready to play.
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //播放完释放
                        mp.release();
                        // Cleared only while it still holds the finished player: a clip started
                        // since then keeps its own.
                        if (mediaPlayer == mp) {
                            mediaPlayer = null;
                        }
                    }
                });
                mediaPlayer.start();
            } catch (Exception e) {
                System.out.println();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
