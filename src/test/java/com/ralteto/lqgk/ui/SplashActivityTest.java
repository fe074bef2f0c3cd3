package com.ralteto.lqgk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestCase {

    @Test
    public void splashStoresDomainsThenOpensLoginWhenNotLoggedIn() {
        SplashActivity splash = launch(SplashActivity.class);
        waitFor(() -> splash.isFinishing());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPreferencesUtils.readList2(splash, "ip_list", "ip_list_key", String.class).contains("127.0.0.1"));
    }

    @Test
    public void splashOpensMainWhenLoggedIn() {
        UserTokenDb login = new UserTokenDb(RuntimeEnvironment.getApplication());
        login.setBeans(new Gson().fromJson("{\"UserId\":\"u_listener\",\"Mobile\":\"13800000002\"}", WechatEntity.class));
        login.saveAll();
        SplashActivity splash = launch(SplashActivity.class);
        waitFor(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
