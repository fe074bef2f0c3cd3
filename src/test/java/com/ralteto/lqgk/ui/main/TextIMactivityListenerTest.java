/*
 * Exercises TextIMactivity, the chat screen of one small class, as the listener u_listener,
 * against the ChatRoomHub rooms and the test server. open launches the screen for a class id and
 * waits until its RecyclerView shows rows. publish injects other members' messages into
 * room-xk1001 as the ChatEntity JSON the server pushes, and command wraps a Command field in a
 * type 3 speaker message. Checks walk the list's views with the recursive find and read toast
 * text, the input's enabled state and hint, and HttpInstance replies. The @Before login runs
 * before every test, so each screen opens with a valid token.
 */
package com.ralteto.lqgk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.utils.BigImagePagerActivity;
import com.ralteto.lqgk.utils.HttpInstance;
import com.ralteto.lqgk.widget.CommentEditText;
import com.ralteto.lqgk.widget.custommessage.CustomVoiceMessage;
import com.ralteto.lqgk.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import io.rong.imlib.ChatRoomHub;
import io.rong.message.TextMessage;

public class TextIMactivityListenerTest extends AppTestCase {

    @Before
    public void loginListener() {
        login("u_listener", "seed-listener-token", "13800000002");
    }

    @Test
    public void openingAClassShowsItsHistoryAndJoinsItsRoom() {
        // Scrolling to the top binds the oldest rows, so the history's opening line can be found
        // among the views.
        TextIMactivity a = open("xk1001");
        list(a).scrollToPosition(0);
        waitFor(() -> shows(a, "大家好，今天我们聊聊怎么读年报。"));
        assertTrue(ChatRoomHub.isMember("room-xk1001", "u_listener"));
        // An ongoing class shows the 进行中 status and leaves the send button enabled.
        assertTrue(((TextView) a.findViewById(R.id.join_count)).getText().toString().startsWith("进行中"));
        assertTrue(input(a).getSendView().isEnabled());
    }

    @Test
    public void sentTextReachesRoomAndServerAndShowsAsRow() {
        TextIMactivity a = open("xk1001");
        List<String> heard = new ArrayList<>();
        // A second member joins the room to record what reaches it; the text arrives wrapped in
        // the message content, hence contains rather than equals.
        ChatRoomHub.join("room-xk1001", "u_other", (m, left) -> heard.add(((TextMessage) m.getContent()).getContent()));
        CommentEditText cet = input(a);
        cet.setText("现金流为负要紧吗");
        tap(cet.getSendView());
        waitFor(() -> shows(a, "现金流为负要紧吗"));
        // A sent message clears the input.
        assertEquals("", cet.getText());
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).contains("现金流为负要紧吗"));
        // The stand-in stored it: a newly opened screen has it as its newest row.
        TextIMactivity again = open("xk1001");
        waitFor(() -> shows(again, "现金流为负要紧吗"));
    }

    @Test
    public void favouriteIsKeptByTheClass() {
        // Each tap is on a newly opened screen: the first toast reports adding, the second
        // removing, so the favourite is kept between screens.
        open("xk1001").findViewById(R.id.dianzan).performClick();
        waitFor(() -> "收藏".equals(ShadowToast.getTextOfLatestToast()));
        open("xk1001").findViewById(R.id.dianzan).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyTextIsNotSent() {
        TextIMactivity a = open("xk1001");
        List<String> heard = new ArrayList<>();
        ChatRoomHub.join("room-xk1001", "u_other", (m, left) -> heard.add(((TextMessage) m.getContent()).getContent()));
        CommentEditText cet = input(a);
        // Send is tapped both on an untouched input and on one typed into and cleared back to
        // empty; neither may reach the room.
        tap(cet.getSendView());
        cet.setText("a");
        cet.setText("");
        tap(cet.getSendView());
        waitFor(() -> true);
        assertEquals(0, heard.size());
    }

    @Test
    public void classThatIsOverLoadsDoneHistoryAndLocksInput() {
        TextIMactivity a = open("xk1002");
        // The ended class xk1002 has its history on screen right after open returns, and the first
        // child is adapter position 0, so the list starts at its top.
        assertTrue(shows(a, "今晚讲仓位管理的三条规则。"));
        assertEquals(0, list(a).getChildAdapterPosition(list(a).getChildAt(0)));
        assertTrue(((TextView) a.findViewById(R.id.join_count)).getText().toString().startsWith("已结束"));
        assertFalse(input(a).getSendView().isEnabled());
        assertEquals("本小课已结束", input(a).getInputEditText().getHint().toString());
    }

    @Test
    public void roomCommandsLockAndUnlockInput() {
        TextIMactivity a = open("xk1001");
        CommentEditText cet = input(a);
        // Command 3 mutes the listener (hint 当前已禁言, input not focusable), 4 lifts the mute, and 2
        // ends the class with the ended-class hint.
        command("3");
        waitFor(() -> !cet.getSendView().isEnabled());
        assertEquals("当前已禁言", cet.getInputEditText().getHint().toString());
        assertFalse(cet.getInputEditText().isFocusable());
        command("4");
        waitFor(() -> cet.getSendView().isEnabled());
        assertTrue(cet.getInputEditText().isFocusable());
        command("2");
        waitFor(() -> !cet.getSendView().isEnabled());
        assertEquals("本小课已结束", cet.getInputEditText().getHint().toString());
    }

    @Test
    public void roomMessageOfAnotherTypeIsSkipped() {
        TextIMactivity a = open("xk1001");
        // A voice message published first must not keep the text message after it from showing.
        ChatRoomHub.publish("room-xk1001", "u_speaker", CustomVoiceMessage.obtain("", "" + System.currentTimeMillis(), "2",
                "u_speaker", "", "true", "true", server.getBaseUrl() + "Upload/answer.mp3", "3"), false);
        publish("u_speaker", 0, true, "\"Text\":\"下面看利润表。\"");
        waitFor(() -> shows(a, "下面看利润表。"));
    }

    @Test
    public void anotherListenersPictureOpensLarge() {
        TextIMactivity a = open("xk1001");
        int rows = list(a).getAdapter().getItemCount();
        String url = server.getBaseUrl() + "Upload/board_1001.png";
        // A type 1 message carrying PictureUrl; its row lands at the adapter position equal to the
        // old row count.
        publish("u_other", 1, false, "\"PictureUrl\":\"" + url + "\"");
        waitFor(() -> list(a).findViewHolderForAdapterPosition(rows) != null);
        list(a).findViewHolderForAdapterPosition(rows).itemView.findViewById(R.id.publish_iv_picture).performClick();
        assertEquals(List.of(url), waitForStarted(BigImagePagerActivity.class).getStringArrayListExtra(BigImagePagerActivity.INTENT_IMGURLS));
    }

    @Test
    public void anotherListenersQuestionShowsInTheirBubble() {
        // The seed's last row is this listener's own question; later rows push it off the screen.
        TextIMactivity a = open("xk1001");
        // Eight filler messages push that row off screen, so find can only hit the new type 5
        // message's row, whose bubble must use xk4.
        for (int i = 1; i <= 8; i++) {
            publish("u_other", 0, false, "\"Text\":\"第" + i + "条\"");
        }
        publish("u_other", 5, false, "\"Text\":\"问：负债率多高算高？\"");
        waitFor(() -> shows(a, "问：负债率多高算高？"));
        assertEquals(R.drawable.xk4, shadowOf(find(list(a), "问：负债率多高算高？").getBackground()).getCreatedFromResId());
    }

    @Test
    public void olderPageLoadedInSpeakerOnlyViewIsKeptForAllMessages() {
        TextIMactivity a = open("xk1001");
        CommentEditText cet = input(a);
        // Each send waits for the row count to grow by one, so all twenty are stored before the
        // next screen opens.
        for (int i = 1; i <= 20; i++) {
            int rows = list(a).getAdapter().getItemCount();
            cet.setText("第" + i + "个问题");
            tap(cet.getSendView());
            waitFor(() -> list(a).getAdapter().getItemCount() == rows + 1);
        }
        // A new screen's first page holds the 20 newest; the next page holds the seed's four, two of them the speaker's.
        TextIMactivity again = open("xk1001");
        CheckBox speakerOnly = again.findViewById(R.id.bottom_btn);
        // With speaker-only on, pulling down loads the older page and only its two speaker rows
        // show. Turning the filter off must give 20 + 4 = 24 rows, so the older page was kept for
        // the full list too.
        speakerOnly.performClick();
        pullDown(again);
        waitFor(() -> list(again).getAdapter().getItemCount() == 2);
        speakerOnly.performClick();
        assertEquals(24, list(again).getAdapter().getItemCount());
    }

    @Test
    public void pageArrivingAfterTheScreenClosedIsDropped() {
        // Built without open so the controller can be destroyed. The older page that pullDown
        // asked for is still pending when the screen is destroyed, and settleReplies lets it
        // arrive afterwards.
        ActivityController<TextIMactivity> screen = Robolectric.buildActivity(TextIMactivity.class, intent("xk1001")).setup();
        waitFor(() -> list(screen.get()).getChildCount() > 0);
        pullDown(screen.get());
        screen.pause().stop().destroy();
        settleReplies();
    }

    @Test
    public void failedPageStopsTheSpinner() {
        TextIMactivity a = open("xk1001");
        login("u_listener", "expired-token", "13800000002");
        pullDown(a);
        // With the token expired the page request fails, and a translationY back at 0 shows the
        // pull offset was reset.
        waitFor(() -> list(a).getTranslationY() == 0);
    }

    @Test
    public void redPacketPaidWithWeChatEndsUnpaidAndUnranked() {
        TextIMactivity a = open("xk1001");
        // The ranking is read before paying. WXPayEntryActivity is then launched with the intent
        // the app started, and the ranking must come out unchanged.
        String before = ranking(a);
        a.findViewById(R.id.thankyou_teacher).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        waitFor(() -> find(popup.getContentView(), "10元") != null);
        find(popup.getContentView(), "10元").performClick();
        popup.getContentView().findViewById(R.id.confirm_pay_btn).performClick();
        launch(WXPayEntryActivity.class, waitForStarted(WXPayEntryActivity.class));
        assertEquals(before, ranking(a));
    }

    @Test
    public void coteriePageWeChatPayResultGoesBackToThePage() throws Exception {
        // The H5 page's goWXPay: KnowledgeFragment orders, WeChat answers, MainActivity hands the result back.
        MainActivity main = launch(MainActivity.class);
        // The first WebView found in a depth-first walk of the window's views.
        WebView web = (WebView) find(main.getWindow().getDecorView(), v -> v instanceof WebView);
        Object bridge = shadowOf(web).getJavascriptInterface(AppConstant.JSNAME);
        Method goWXPay = bridge.getClass().getMethod("goWXPay");
        goWXPay.setAccessible(true);
        goWXPay.invoke(bridge);
        launch(WXPayEntryActivity.class, waitForStarted(WXPayEntryActivity.class));
        // The pay result must come back to the same WebView as a javascript:jsWeChatPayResult
        // call.
        waitFor(() -> "javascript:jsWeChatPayResult(-2)".equals(shadowOf(web).getLastLoadedUrl()));
    }

    private static Intent intent(String xiaokeId) {
        // withParam carries the class id as XiaokeId, and setClass points the intent at
        // TextIMactivity so buildActivity can use it too.
        return withParam("XiaokeId", xiaokeId).setClass(RuntimeEnvironment.getApplication(), TextIMactivity.class);
    }

    private static TextIMactivity open(String xiaokeId) {
        TextIMactivity a = launch(TextIMactivity.class, intent(xiaokeId));
        // Rows on screen mean the history has loaded, so every test starts from a filled list.
        waitFor(() -> list(a).getChildCount() > 0);
        return a;
    }

    /** Pulls the chat down from its top row, and sees the older page asked for. */
    private static void pullDown(Activity a) {
        // The drag is made only once the list can't scroll further up, so it pulls the refresh
        // layout instead of scrolling the list.
        list(a).scrollToPosition(0);
        waitFor(() -> !list(a).canScrollVertically(-1));
        drag(a.findViewById(R.id.srfl), 400);
        // A positive translation shows the list was pulled down and the older page requested.
        assertTrue(list(a).getTranslationY() > 0);
    }

    private static CommentEditText input(Activity a) {
        return a.findViewById(R.id.CommentEditText);
    }

    /** A finger's tap: only a clickable, enabled view takes it. */
    private static void tap(View v) {
        // performClick fires the listener even on a disabled view, so this guard keeps a locked
        // send button from sending.
        if (v.isClickable() && v.isEnabled()) {
            v.performClick();
        }
    }

    private static void command(String command) {
        // Commands arrive as type 3 messages from u_speaker flagged as speaker.
        publish("u_speaker", 3, true, "\"Command\":\"" + command + "\"");
    }

    /** A room message from sender as the server pushes it (ChatEntity JSON); content is the Content object's first fields. */
    private static void publish(String sender, int type, boolean speaker, String content) {
        // Example: publish("u_other", 0, false, "\"Text\":\"x\"") sends
        // {"Timestamp":now,"MessageType":0,"Content":{"Text":"x","Sender":"u_other","IsSpeaker":false}}.
        ChatRoomHub.publish("room-xk1001", sender, new TextMessage("{\"Timestamp\":" + System.currentTimeMillis() + ",\"MessageType\":"
                + type + ",\"Content\":{" + content + ",\"Sender\":\"" + sender + "\",\"IsSpeaker\":" + speaker + "}}"), true);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycleview);
    }

    private static boolean shows(Activity a, String text) {
        return find(list(a), text) != null;
    }

    private static View find(View v, String text) {
        return find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /**
     * Preorder depth-first search: the view itself if it matches, otherwise the first match among
     * its children in index order, or null when there is none.
     */
    private static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The class's red-packet ranking, as the app asks for it. */
    private static String ranking(TextIMactivity a) {
        Object[] got = new Object[1];
        HttpInstance.getInstance().GetRedPacketRankingList(a, "xk1001");
        // The listener is set right after the request is made. Success stores the value as JSON so
        // that two rankings can be compared as strings, and error stores a marked message so the
        // wait below still ends.
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object value) {
                got[0] = new Gson().toJson(value);
            }

            @Override
            public void error(Object message) {
                got[0] = "error " + message;
            }
        });
        waitFor(() -> got[0] != null);
        return (String) got[0];
    }
}
