/*
 * Covers the account actions in SettingActivity. Logging out goes through a confirm dialog.
 * Switching to a saved account with an accepted token opens MainActivity. Switching to one with a
 * refused token ends at LoginActivity with no login. The helpers store the speaker as the current
 * login and write the saved list under loginentity, where the second entry is the account switched
 * to.
 */
package com.ralteto.lqgk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.bean.menu.SetMenuBean;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;
import com.ralteto.lqgk.widget.CustomTypeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import apiserver.ApiServer;

public class SettingActivityTest extends AppTestCase {

    private static WechatEntity account(String userId, String token, String mobile) {
        // Built from JSON so the entity's own field names are filled without setters, with the
        // name repeating the user id; the values must not contain quotes or the string stops being
        // valid JSON.
        return new Gson().fromJson("{\"UserId\":\"" + userId + "\",\"AccessToken\":\"" + token + "\",\"Mobile\":\""
                + mobile + "\",\"Name\":\"" + userId + "\"}", WechatEntity.class);
    }

    /** Logs the speaker in, with the speaker and the given account saved as used before. */
    private static void loginSpeakerWithSaved(WechatEntity other) {
        UserTokenDb db = new UserTokenDb(RuntimeEnvironment.getApplication());
        WechatEntity speaker = account("u_speaker", "seed-speaker-token", "13800000001");
        // saveAll persists the speaker as the current login.
        db.setBeans(speaker);
        db.saveAll();
        SharedPreferencesUtils.writeList(RuntimeEnvironment.getApplication(), "loginentity", "loginkey",
                Arrays.asList(speaker, other));
    }

    private static void confirm() {
        // The looper is drained first so the latest dialog is the one just requested.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }

    /** Opens the saved accounts from Settings and confirms switching to the second one. */
    private static void switchToSecond(SettingActivity setting) {
        setting.findViewById(R.id.rl_change).performClick();
        AccountManageActivity accounts = launch(AccountManageActivity.class, waitForStarted(AccountManageActivity.class));
        // Drained so the RecyclerView lays out its rows; before layout
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = accounts.findViewById(R.id.recycleview);
        // Position 1 is the second saved account, the one passed to loginSpeakerWithSaved.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_account_item).performClick();
        confirm();
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() {
        loginSpeakerWithSaved(account("u_listener", "seed-listener-token", "13800000002"));
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.rl_exit).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomTypeDialog);
        confirm();
        waitForStarted(LoginActivity.class);
        assertFalse(new UserTokenDb(setting).isLogin());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void switchingToASavedAccountWithAKnownTokenOpensMain() {
        loginSpeakerWithSaved(account("u_listener", "seed-listener-token", "13800000002"));
        SettingActivity setting = launch(SettingActivity.class);
        switchToSecond(setting);
        waitForStarted(MainActivity.class);
        assertEquals("u_listener", new UserTokenDb(setting).getBeans().getUserId());
    }

    @Test
    public void aRefusedTokenLeadsBackToLogin() {
        ApiServer.setLatestVersion(5, 0);
        // The account switched to carries a token the server refuses.
        loginSpeakerWithSaved(account("u_listener", "revoked-token", "13800000002"));
        MainActivity main = launch(MainActivity.class);
        // Main's start asks for the user's info first; its answer is saved under loginentity2.
        waitFor(() -> !SharedPreferencesUtils.readList2(main, "loginentity2", "loginkey2", WechatEntity.class).isEmpty());
        // GoActivity takes a menu bean; activity Setting opens SettingActivity, as a menu tap
        // would.
        main.GoActivity(new Gson().fromJson("{\"activity\":\"Setting\"}", SetMenuBean.class));
        SettingActivity setting = launch(SettingActivity.class, waitForStarted(SettingActivity.class));
        switchToSecond(setting);
        waitForStarted(LoginActivity.class);
        assertFalse(new UserTokenDb(setting).isLogin());
        // A refused token closes both Main and Setting, not just the screen in front.
        assertTrue(main.isFinishing() && setting.isFinishing());
    }
}
