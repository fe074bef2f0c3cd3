/*
 * Tests the app's update check and its UpdateDialog, both from the settings screen's version row
 * and on launching MainActivity. ApiServer.setLatestVersion sets the version numbers the server
 * reports, so each test chooses a normal, forced or no update. shownUpdateDialog waits until the
 * latest dialog is an UpdateDialog that is showing. The download test ends by comparing the MD5 of
 * the file offered for install with the MD5 of the apk resource the server serves.
 */
package com.ralteto.lqgk.widget.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.ui.SettingActivity;
import com.ralteto.lqgk.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import apiserver.ApiServer;

public class UpdateManagerTest extends AppTestCase {

    private static UpdateDialog shownUpdateDialog() {
        // Both conditions are checked because the latest dialog may still be another one, or not
        // yet shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsCheckDownloadsTheServedApkAndAsksToInstallIt() throws Exception {
        SettingActivity setting = launch(SettingActivity.class);
        // A first check put off for later: its manager must not download when the second one gets the permission.
        setting.findViewById(R.id.rl_code).performClick();
        shownUpdateDialog().findViewById(R.id.update_finish).performClick();
        setting.findViewById(R.id.rl_code).performClick();
        UpdateDialog choice = shownUpdateDialog();
        assertEquals("2.1.0", ((TextView) choice.findViewById(R.id.update_title)).getText().toString());
        choice.findViewById(R.id.update_btn).performClick();
        // The download waits for the storage permission the user grants.
        ShadowActivity.PermissionsRequest asked = shadowOf(setting).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The callback is called by hand with a zero-filled results array, and 0 is
        // PERMISSION_GRANTED, so every requested permission counts as granted.
        setting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        Intent[] install = new Intent[1];
        // A one-element array lets the lambda keep the intent. Polling goes on until a VIEW intent
        // is started.
        waitFor(() -> (install[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/mt_lq.apk")) {
            // BigInteger.toString(16) drops leading zeros, so getFileMD5 must produce the same
            // short form; a digest starting 0x0a gives "a…", not "0a…".
            assertEquals(new BigInteger(1, md5.digest(in.readAllBytes())).toString(16), UpdateManager.getFileMD5(apk));
        }
    }

    @Test
    public void forcedUpdateCannotBeCancelledAndItsCancelClosesMain() {
        // The reported versions 6 and 6 make MainActivity show a forced update.
        ApiServer.setLatestVersion(6, 6);
        MainActivity main = launch(MainActivity.class);
        UpdateDialog forced = shownUpdateDialog();
        assertFalse(shadowOf(forced).isCancelable());
        forced.findViewById(R.id.update_finish).performClick();
        // Idling runs any finish posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void equalVersionsOfferNoUpdate() {
        ApiServer.setLatestVersion(5, 5);
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.rl_code).performClick();
        waitFor(() -> ShadowToast.showedToast("已是最新版本"));
        // With equal versions only the toast appears; no dialog of any kind is created.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
