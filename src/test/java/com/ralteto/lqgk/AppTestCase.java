package com.ralteto.lqgk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import apiserver.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.Gson;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxManager;
import com.lzy.okhttputils.OkHttpUtils;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.db.DatabaseHelper;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.utils.AMapLocationUtil;
import io.rong.imlib.ChatRoomHub;
import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
        // The location client is made on the first test's application; its pending fix died with that test's looper.
        Field location = AMapLocationUtil.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, null);
        // The last test's screens were never destroyed: their event subscriptions would hear this test's events.
        Field subjects = RxManager.class.getDeclaredField("SUBJECTS");
        subjects.setAccessible(true);
        ((Map<?, ?>) subjects.get(null)).clear();
        // A bound click turns clicks off until its re-enable post runs; the last test's looper dropped it.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Each test starts from the stand-in's seed data. */
    @Before
    public void seedServer() {
        ApiServer.reset();
    }

    /** Lets the last replies land in this test (they go to whatever listener is set when they arrive). */
    @After
    public void settleReplies() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A connected Wi-Fi network as a device has (Robolectric's default one has no type name). */
    @Before
    public void connectWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /** Saves a login the way the login screens do (the one row of UserTokenDb). */
    public static WechatEntity login(String userId, String token, String mobile) {
        WechatEntity entity = new Gson().fromJson("{UserId:'" + userId + "',AccessToken:'" + token + "',Mobile:'" + mobile + "'}",
                WechatEntity.class);
        UserTokenDb db = new UserTokenDb(RuntimeEnvironment.getApplication());
        db.setBeans(entity);
        db.saveAll();
        return entity;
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

    /** A finger's drag from the middle of v by dy pixels (down when dy > 0), then lifted. */
    public static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** An intent that gives a screen the parameter key=value, in the map the app keeps under AppConstant.URL_KEY. */
    public static Intent withParam(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.URL_KEY, map);
        return new Intent().putExtras(bundle);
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

    /** Runs the main looper until the app asks to start an activity; the intent it asked with. */
    public static Intent waitForStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Runs the main looper until the app asks to start cls, passing over the activities asked for before it. */
    public static Intent waitForStarted(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null
                && cls.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
