/*
 * Drives IssueActivity, the screen that posts a topic into one coterie, and checks what reaches
 * ApiServer's topic list. Each test opens the screen as u_listener with the CoterieId parameter.
 * Most tests then fill in the text and at most one attachment panel (pictures, link, small class
 * or voice) and press the title bar's right text to publish. Successful posts are read back by
 * postedTopic only after the activity finishes, against a topic count taken before publishing.
 * Refused attempts are checked by toast or dialog text and by an unchanged topic count.
 */
package com.ralteto.lqgk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.CustomTitleBar;
import com.ralteto.lqgk.widget.CustomTypeDialog;
import com.ralteto.lqgk.widget.IssueLinkLayout;
import com.ralteto.lqgk.widget.IssueVideoLayout;
import com.ralteto.lqgk.widget.MyGridView;
import com.ralteto.lqgk.widget.PicLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

public class IssueActivityTest extends AppTestCase {
    /**
     * The coterie every opened screen posts into; postedTopic checks that the new topic carries it
     * back.
     */
    private static final String COTERIE = "20170817105557780980431954522467";

    /**
     * Logs in before launching so the publish request has a valid token; a test that needs an
     * expired token calls login again after opening.
     */
    private IssueActivity open() {
        login("u_listener", "seed-listener-token", "13800000002");
        return launch(IssueActivity.class, withParam("CoterieId", COTERIE));
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
    }

    private static void publish(Activity a) {
        ((CustomTitleBar) a.findViewById(R.id.id_title_bar)).getRightTextview().performClick();
    }

    /**
     * Holds the active attachment panel: tapping a kind icon puts that kind's layout at child 0,
     * which link and pickTwoPictures read.
     */
    private static FrameLayout panel(Activity a) {
        return a.findViewById(R.id.fl_addview);
    }

    /**
     * Tapping the link icon shows IssueLinkLayout in the panel, and its edit field is returned so
     * the test can type the URL.
     */
    private static EditText link(Activity a) {
        a.findViewById(R.id.iv_link).performClick();
        return (EditText) ((IssueLinkLayout) panel(a).getChildAt(0)).getEditLink();
    }

    /**
     * The screen finishing is the signal that the post went through. Exactly one new topic is then
     * expected at index before, so both a duplicate post and a missing post fail the size check.
     * Example: with 5 topics beforehand, the size must be 6 and the topic read is topics.get(5).
     */
    private static JsonObject postedTopic(IssueActivity a, int before) {
        waitFor(a::isFinishing);
        List<JsonObject> topics = ApiServer.topics();
        assertEquals(before + 1, topics.size());
        JsonObject t = topics.get(before);
        assertEquals(COTERIE, t.get("CoterieId").getAsString());
        assertEquals("u_listener", t.get("UserId").getAsString());
        return t;
    }

    /** Picks two small pictures in the picture panel (the picker answers under 123). */
    private static void pickTwoPictures(IssueActivity a) throws Exception {
        a.findViewById(R.id.iv_pic).performClick();
        MyGridView grid = ((PicLayout) panel(a).getChildAt(0)).getMyGridView();
        // Permissions are granted before the grid is tapped, so the tap is expected to start the
        // picker for a result, which the next lines check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(123, pick.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Real 40x30 PNG files are written so the app has actual bitmaps to decode and
            // compress; NATIVE graphics mode lets Bitmap.compress produce real bytes.
            File f = new File(a.getCacheDir(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        // Replies as the picker does, with the file paths in the "select_result" string list
        // extra.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textWithPicturesIsCompressedUploadedAndPosted() throws Exception {
        IssueActivity a = open();
        int before = ApiServer.topics().size();
        type(a, "两张图");
        pickTwoPictures(a);
        publish(a);
        JsonObject t = postedTopic(a, before);
        assertEquals(1, t.get("CoterieObjectType").getAsInt());
        assertEquals("两张图", t.get("Content").getAsString());
        JsonArray files = t.getAsJsonArray("AttachmentContents");
        assertEquals(2, files.size());
        // The pictures were written as PNG, so a posted name ending in .jpg shows they were
        // re-encoded before upload.
        assertTrue(files.get(0).getAsString().endsWith(".jpg"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesPublishedAgainAfterAFailedUploadArePostedOnce() throws Exception {
        IssueActivity a = open();
        int before = ApiServer.topics().size();
        type(a, "两张图");
        pickTwoPictures(a);
        // The expired token makes the first publish fail after the pictures are already picked.
        // After logging back in, the second publish must post one topic (postedTopic's count
        // check) holding exactly the two pictures.
        login("u_listener", "expired-token", "13800000002");
        publish(a);
        waitFor(() -> "Token 无效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        login("u_listener", "seed-listener-token", "13800000002");
        publish(a);
        assertEquals(2, postedTopic(a, before).getAsJsonArray("AttachmentContents").size());
    }

    @Test
    public void linkIsPostedWithSchemeAdded() {
        IssueActivity a = open();
        int before = ApiServer.topics().size();
        type(a, "好文");
        link(a).setText("www.example.com/a");
        publish(a);
        JsonObject t = postedTopic(a, before);
        // Type codes seen in these tests: 0 text only, 1 pictures, 2 small class, 4 link.
        assertEquals(4, t.get("CoterieObjectType").getAsInt());
        assertEquals("http://www.example.com/a", t.getAsJsonArray("AttachmentContents").get(0).getAsString());
    }

    @Test
    public void smallClassPickedFromCoterieListIsPosted() {
        IssueActivity a = open();
        int before = ApiServer.topics().size();
        a.findViewById(R.id.iv_video).performClick();
        ((IssueVideoLayout) panel(a).getChildAt(0)).getSeleteXiaokeView().performClick();
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recycleview);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.ll_layout).performClick();
        publish(a);
        JsonObject t = postedTopic(a, before);
        assertEquals(2, t.get("CoterieObjectType").getAsInt());
        assertEquals("xk1002", t.getAsJsonArray("AttachmentContents").get(0).getAsString());
    }

    @Test
    public void textOnlyIsPosted() {
        IssueActivity a = open();
        int before = ApiServer.topics().size();
        type(a, "只有文字");
        publish(a);
        JsonObject t = postedTopic(a, before);
        assertEquals(0, t.get("CoterieObjectType").getAsInt());
        assertEquals(0, t.getAsJsonArray("AttachmentContents").size());
    }

    @Test
    public void malformedLinkAndShortVoiceTextAreRefusedBeforePosting() {
        // The baseline is read before either screen opens, so the final check covers both refused
        // attempts.
        int before = ApiServer.topics().size();
        IssueActivity a = open();
        type(a, "看看");
        link(a).setText("not a link");
        publish(a);
        assertEquals("不支持链接格式", ShadowToast.getTextOfLatestToast());

        IssueActivity b = open();
        // Nine characters, one fewer than the ten the voice rule asks for, so publishing with the
        // voice panel selected brings up the refusal dialog.
        type(b, "九个字的语音介绍啊");
        b.findViewById(R.id.iv_voice).performClick();
        publish(b);
        CustomTypeDialog dialog = (CustomTypeDialog) ShadowDialog.getLatestDialog();
        assertEquals("发布语音必须输入10字以上的文字介绍", dialog.getTvOne().getText().toString());
        // Neither screen finishing confirms that both attempts stopped before any post was sent.
        assertFalse(a.isFinishing() || b.isFinishing());
        assertEquals(before, ApiServer.topics().size());
    }

    @Test
    public void switchingKindWithContentAsksAndClears() {
        IssueActivity a = open();
        EditText link = link(a);
        // Text in the link field is what makes switching kinds ask first; the link layout stays in
        // place until OK is pressed.
        link.setText("www.example.com");
        a.findViewById(R.id.iv_pic).performClick();
        CustomTypeDialog dialog = (CustomTypeDialog) ShadowDialog.getLatestDialog();
        assertEquals("切换其他，当前内容将被清空", dialog.getTvOne().getText().toString());
        assertTrue(panel(a).getChildAt(0) instanceof IssueLinkLayout);
        // Confirming clears the link text, swaps in the picture panel and marks the picture icon
        // selected.
        dialog.getOkView().performClick();
        assertEquals("", link.getText().toString());
        assertTrue(panel(a).getChildAt(0) instanceof PicLayout);
        assertTrue(a.findViewById(R.id.iv_pic).isSelected());
    }
}
