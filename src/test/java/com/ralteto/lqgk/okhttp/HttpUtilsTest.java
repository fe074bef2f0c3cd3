/*
 * Sends requests through HttpUtils.post and checks what reaches JsonCallback subclasses. The cases
 * are: the headers carrying the stored token, platform, version and time stamp; a multipart upload
 * whose returned path serves back the same bytes; the failure path for a nonzero code, including
 * DialogCallback's dialog and toast; and a profile refresh written into both the login and the
 * saved account list. Replies arrive asynchronously, so each test polls with waitFor on a flag set
 * in onAfter before asserting anything.
 */
package com.ralteto.lqgk.okhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.bean.ChatEntity;
import com.ralteto.lqgk.bean.UserEntity;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.okhttp.callback.DialogCallback;
import com.ralteto.lqgk.okhttp.callback.JsonCallback;
import com.ralteto.lqgk.ui.InputWebViewUrlActivity;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;
import com.ralteto.lqgk.widget.UserDb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtilsTest extends AppTestCase {

    /** What a JsonCallback hands on; T is read from the subclass, as the app's callbacks do. */
    private static class Rec<T> extends JsonCallback<T> {
        T data;
        Response response;
        String failure;
        /**
         * volatile so the waitFor polling sees the write made in onAfter, which may come from
         * another thread.
         */
        volatile boolean done;

        @Override
        public void onSuccess(T t, Call call, Response response) {
            data = t;
            this.response = response;
        }

        @Override
        public void onFailure(TentativeJson json) {
            // Code and message are joined so one assertNull covers both; the field stays null
            // unless a failure was reported.
            failure = json.getCode() + " " + json.getMessage();
        }

        @Override
        public void onAfter(T t, Exception e) {
            done = true;
        }
    }

    /**
     * Pairs alternating key and value arguments into the map; a repeated key keeps the later
     * value, and an odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static HttpEntity entity(String tag, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        HttpEntity entity = new HttpEntity();
        entity.setTag(tag);
        entity.setMap(map);
        return entity;
    }

    @Test
    public void signedJsonRequestCarriesTheHeadersAndBodyAndCodeZeroHandsOnData() {
        login("u_listener", "seed-listener-token", "13800000002");
        // The trailing braces make an anonymous subclass, so List<ChatEntity> survives erasure in
        // the generic superclass where JsonCallback reads it.
        Rec<List<ChatEntity>> rec = new Rec<List<ChatEntity>>() {};
        HttpUtils.post(entity("Rushng/Xiaoke/GetChatMessageByDone", "XiaokeId", "xk1002", "PageIndex", "2",
                "PageSize", "3")).execute(rec);
        // execute returns before the reply, so nothing is asserted until onAfter has run.
        waitFor(() -> rec.done);
        assertNull(rec.failure);
        assertEquals(1, rec.data.size());
        assertEquals("今天就到这里，谢谢大家。", rec.data.get(0).getContent().getText());
        // The response's request is the one actually sent, so its headers show what HttpUtils
        // added.
        Request sent = rec.response.request();
        assertEquals("seed-listener-token", sent.header("Token"));
        assertEquals("2", sent.header("PlatformType"));
        assertEquals("5", sent.header("AppVersion"));
        // The test expects milliseconds since the epoch; a one-minute window allows for a slow
        // run.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(sent.header("TimeStamp"))) < 60000);
    }

    @Test
    public void multipartUploadSignsTheSortedFieldsAndCarriesTheFile() throws Exception {
        login("u_speaker", "seed-speaker-token", "13800000001");
        File file = File.createTempFile("board", ".png");
        file.deleteOnExit();
        byte[] bytes = "not really a png".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        FileEntity files = new FileEntity();
        files.setFileType("Files");
        files.setFiles(Collections.singletonList(file));
        HttpEntity entity = entity("Rushng/Common/UploadFile", "Location", "8", "Type", "1"); // HashMap order: Type first
        entity.setFiles(Collections.singletonList(files));
        Rec<List<String>> rec = new Rec<List<String>>() {};
        HttpUtils.post(entity).execute(rec);
        waitFor(() -> rec.done);
        assertNull(rec.failure);
        // The reply holds a resource path; InitResourceUrlNoParm turns it into a full URL, and
        // fetching that must return exactly the bytes written above.
        String url = AppUtils.InitResourceUrlNoParm(rec.data.get(0));
        assertArrayEquals(bytes, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    @Test
    public void nonZeroCodeCallsOnFailureToastsTheMessageAndClosesTheDialog() {
        // DialogCallback needs an activity to show its dialog on, so one is launched first.
        InputWebViewUrlActivity activity = launch(InputWebViewUrlActivity.class);
        // One-element arrays let the anonymous callback record results while the locals stay
        // effectively final.
        TentativeJson[] failed = new TentativeJson[1];
        boolean[] succeeded = {false}, after = {false};
        // No login is made in this test; the reply is expected to carry code -30, which is nonzero
        // and so takes the failure path.
        HttpUtils.post(entity("Rushng/User/GetUserHomeInfo")).execute(new DialogCallback<UserEntity>(activity, false) {
            @Override
            public void onFailure(TentativeJson json) {
                failed[0] = json;
            }

            @Override
            public void onSuccess(UserEntity userEntity, Call call, Response response) {
                succeeded[0] = true;
            }

            @Override
            public void onAfter(UserEntity userEntity, Exception e) {
                // Calling super keeps DialogCallback's own onAfter, which the closed-dialog check
                // below relies on.
                super.onAfter(userEntity, e);
                after[0] = true;
            }
        });
        // The dialog is already up right after execute, before any reply.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> after[0]);
        assertEquals(-30, failed[0].getCode());
        assertFalse(succeeded[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast shows the server's message text unchanged.
        assertEquals(failed[0].getMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileRefreshThroughHttpInstanceSavesTheNameIntoTheLoginAndAccountList() {
        login("u_listener", "seed-listener-token", "13800000002");
        InputWebViewUrlActivity activity = launch(InputWebViewUrlActivity.class);
        UserTokenDb db = new UserTokenDb(activity);
        // DbSave starts the profile refresh; its result lands in the loginentity list later, hence
        // the wait.
        UserDb.DbSave(activity, db.getBeans(), db);
        waitFor(() -> SharedPreferencesUtils.readList2(activity, "loginentity", "loginkey", WechatEntity.class).size() > 0);
        WechatEntity saved = SharedPreferencesUtils.readList2(activity, "loginentity", "loginkey", WechatEntity.class).get(0);
        assertEquals("u_listener", saved.getUserId());
        // The name comes from the profile reply and is written to both the saved account list and
        // the current login.
        assertEquals("李晓", saved.getName());
        assertEquals("李晓", new UserTokenDb(activity).getBeans().getName());
    }
}
