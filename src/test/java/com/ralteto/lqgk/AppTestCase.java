package com.ralteto.lqgk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jaydenxiao.common.baseapp.AppManager;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.db.DatabaseHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import io.rong.imlib.ChatRoomHub;

/**
 * Runs the app under Robolectric against the API stand-in on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty(AppUtils.SERVER_PROPERTY, server.getBaseUrl());
    }

    /** State that would otherwise outlive one test's application. */
    @Before
    public void resetStatics() throws Exception {
        Field db = DatabaseHelper.class.getDeclaredField("dbHelper");
        db.setAccessible(true);
        db.set(null, null);
        AppManager.getAppManager().finishAllActivity();
        ChatRoomHub.reset();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
