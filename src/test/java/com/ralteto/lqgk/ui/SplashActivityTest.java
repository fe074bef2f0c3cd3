/*
 * Checks where SplashActivity goes once it finishes. With no stored login it opens LoginActivity,
 * after saving the domain list under ip_list that the scanner's whitelist reads. With a login it
 * opens MainActivity.
 */
package com.ralteto.lqgk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;

import org.junit.Test;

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
        // An empty token is enough; the stored mobile is what makes this a login.
        login("u_listener", "", "13800000002");
        SplashActivity splash = launch(SplashActivity.class);
        waitFor(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
