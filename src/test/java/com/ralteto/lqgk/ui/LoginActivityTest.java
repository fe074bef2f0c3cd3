/*
 * Walks the login screens end to end. It covers visitor login, with and without a warning when an
 * account is already current under loginentity2. It covers WeChat login, which sends an account
 * without a phone to BindPhoneActivity and skips that step once the phone is bound. It also covers
 * phone and SMS-code login with an empty phone and a wrong code, the triple-tap environment
 * switch, and the logging of a missing location. SMS codes are read back from
 * ApiServer.lastSmsCode, and the account list is polled because it is written after a reply
 * arrives.
 */
package com.ralteto.lqgk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;
import com.ralteto.lqgk.widget.CustomTypeDialog;
import com.ralteto.lqgk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void visitorLoginOpensMainAndStoresTheVisitor() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_youke).performClick();
        assertStarted(MainActivity.class);
        WechatEntity user = new UserTokenDb(login).getBeans();
        assertTrue(new UserTokenDb(login).isLogin() && user.isvisitor());
        // A visitor is stored with this fixed mobile rather than an empty one.
        assertEquals("112334548984", user.getMobile());
        // The current account list is written after the visitor reply, with a name beginning 游客,
        // so the check waits for it.
        waitFor(() -> current(login).size() == 1 && current(login).get(0).getName().startsWith("游客"));
    }

    @Test
    public void visitorLoginWarnsFirstWhenAnAccountIsCurrent() {
        WechatEntity account = new WechatEntity();
        account.setMobile("13800000002");
        // Seeding loginentity2 with one account makes an account current, which is what brings up
        // the warning.
        SharedPreferencesUtils.writeList(RuntimeEnvironment.getApplication(), "loginentity2", "loginkey2",
                Collections.singletonList(account));
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_youke).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomTypeDialog dialog = (CustomTypeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing opens until the dialog's OK is pressed.
        assertNull(nextStarted());
        dialog.getOkView().performClick();
        assertStarted(MainActivity.class);
        // After confirming, the first entry of the current list becomes the visitor.
        waitFor(() -> current(login).get(0).isvisitor());
    }

    @Test
    public void wechatLoginWithoutPhoneBindsOneThenLaterGoesStraightToMain() {
        // Built with a controller so this screen can be torn down below before a second
        // LoginActivity starts.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = first.get();
        Intent bind = wechatLogin(login);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The WeChat reply has no phone, so nothing counts as a login yet.
        assertFalse(new UserTokenDb(login).isLogin());

        BindPhoneActivity screen = launch(BindPhoneActivity.class, bind);
        text(screen, R.id.input_phone, "13900000004");
        screen.findViewById(R.id.code_tv).performClick();
        // The code is sent asynchronously; it is read back from ApiServer once it exists.
        waitFor(() -> ApiServer.lastSmsCode("13900000004") != null);
        text(screen, R.id.input_code, ApiServer.lastSmsCode("13900000004"));
        screen.findViewById(R.id.btn_next).performClick();
        assertStarted(MainActivity.class);
        assertTrue(new UserTokenDb(login).isLogin());
        assertEquals("13900000004", new UserTokenDb(login).getBeans().getMobile());
        waitFor(() -> current(login).size() == 1 && "13900000004".equals(current(login).get(0).getMobile()));

        // Signed out, the same WeChat account now has a phone: no binding again.
        first.pause().stop().destroy();
        new UserTokenDb(login).clean();
        LoginActivity again = launch(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), wechatLogin(again).getComponent().getClassName());
        assertEquals("13900000004", new UserTokenDb(login).getBeans().getMobile());
        settleReplies();
    }

    @Test
    public void phoneAndSmsCodeLoginOpensMainAndClosesLogin() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.layout_more).performClick();
        // layout_more leads to the phone screen, which is launched with the intent it asked for.
        MobileLoginActivity screen = launch(MobileLoginActivity.class, assertStarted(MobileLoginActivity.class));
        text(screen, R.id.input_phone, "13900000005");
        screen.findViewById(R.id.code_tv).performClick();
        // Waiting for the success toast ensures the code exists before it is read.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        text(screen, R.id.input_code, ApiServer.lastSmsCode("13900000005"));
        screen.findViewById(R.id.btn_next).performClick();
        assertStarted(MainActivity.class);
        assertEquals("13900000005", new UserTokenDb(screen).getBeans().getMobile());
        // The phone login also closes the LoginActivity underneath it.
        assertTrue(new UserTokenDb(screen).isLogin() && login.isFinishing());
        waitFor(() -> current(screen).size() == 1 && "13900000005".equals(current(screen).get(0).getMobile()));
    }

    @Test
    public void phoneLoginCatchesAnEmptyPhoneAndRefusesAWrongCode() {
        MobileLoginActivity screen = launch(MobileLoginActivity.class);
        // With a code but no phone, both buttons stop at the same phone prompt.
        text(screen, R.id.input_code, "123456");
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.code_tv).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        text(screen, R.id.input_phone, "13900000006");
        screen.findViewById(R.id.code_tv).performClick();
        waitFor(() -> ApiServer.lastSmsCode("13900000006") != null);
        // Picks a code that cannot match: if the real one is 000000 it sends 111111, otherwise
        // 000000.
        text(screen, R.id.input_code, "000000".equals(ApiServer.lastSmsCode("13900000006")) ? "111111" : "000000");
        screen.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(new UserTokenDb(screen).searchAll());
    }

    @Test
    public void threeQuickTapsSwitchTheEnvironment() {
        LoginActivity login = launch(LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // up longer than the 500 ms window
        try {
            // The first two taps leave MODE at 1; the third, inside the window, switches it to 0.
            tap(login, R.id.switch_id);
            tap(login, R.id.switch_id);
            assertEquals(1, AppConstant.MODE);
            tap(login, R.id.switch_id);
            assertEquals(0, AppConstant.MODE);
            assertEquals("已切换为开发版", ShadowToast.getTextOfLatestToast());
        } finally {
            // MODE is static, so it is restored even when an assertion fails, keeping later tests
            // on the same mode.
            AppConstant.MODE = 1;
        }
    }

    @Test
    public void withoutALocationTheErrorIsLoggedAndNoToastShows() {
        launch(LoginActivity.class);
        // Advances the main looper 500 ms at a time until the location error reaches the AmapError
        // log.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !ShadowLog.getLogsForTag("AmapError").isEmpty();
        });
        // The failure produces a log entry only, with no toast shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Taps WeChat login; the WeChat stand-in answers through WXEntryActivity; the screen the login opens. */
    private static Intent wechatLogin(LoginActivity login) {
        login.findViewById(R.id.layout_weixin).performClick();
        // The WXEntryActivity it asked for is launched by hand with that intent, and its answer
        // decides the next screen.
        launch(WXEntryActivity.class, assertStarted(WXEntryActivity.class));
        return waitForStarted();
    }

    /**
     * Waits for the next started intent, fails unless it targets cls, and returns it so callers
     * can launch it.
     */
    private static Intent assertStarted(Class<? extends Activity> cls) {
        Intent next = waitForStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A tap; the looper then runs the re-enable post of the bound click, as a device does between taps. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Read fresh on each call, so polling sees writes that land after a reply.
     */
    private static List<WechatEntity> current(Activity a) {
        return SharedPreferencesUtils.readList2(a, "loginentity2", "loginkey2", WechatEntity.class);
    }
}
