/*
 * Checks how UserTokenDb reports a login across fresh instances. Each check reads through a new
 * UserTokenDb on the same context, so results come from stored state rather than one object's
 * fields. A stored row with an empty mobile is not a login.
 */
package com.ralteto.lqgk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralteto.lqgk.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserTokenDbTest extends AppTestCase {

    @Test
    public void loginNeedsUserIdAndMobileSaveAllReplacesTheRowAndCleanLogsOut() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(new UserTokenDb(context).isLogin());

        login("u_listener", "seed-listener-token", "13800000002");
        // A new instance after each change, so the check sees what was persisted and not a cached
        // field.
        UserTokenDb db = new UserTokenDb(context);
        assertTrue(db.isLogin());
        assertEquals("seed-listener-token", db.getBeans().getAccessToken());

        // A WeChat login before its phone is bound: the old row is gone and it is not yet a login.
        login("u_speaker", "seed-speaker-token", "");
        db = new UserTokenDb(context);
        assertEquals("u_speaker", db.getBeans().getUserId());
        assertFalse(db.isLogin());

        db.clean();
        db = new UserTokenDb(context);
        assertFalse(db.isLogin());
        // After clean, getBeans still returns an object, with an empty token rather than null.
        assertEquals("", db.getBeans().getAccessToken());
    }
}
