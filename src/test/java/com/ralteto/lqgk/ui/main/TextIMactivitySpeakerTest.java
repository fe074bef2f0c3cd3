/*
 * Robolectric tests of the chat-class screen TextIMactivity as its speaker uses it. Each test logs
 * a user in, launches the screen for a class id, and waits until that user is in the IM room
 * "room-<id>" and the chat list shows rows. openAsSpeaker also joins a listener to the same room
 * through ChatRoomHub and parses each TextMessage body as JSON into the shared room list. Tests
 * can then count what reached the room and read its MessageType and Content fields. The ask helper
 * posts questions from the listener's own screen and then closes it, so tests call it before
 * openAsSpeaker. The tests drive the input menu, class commands and the ranking dialog, and check
 * both the room and the speaker's own chat rows.
 */
package com.ralteto.lqgk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.widget.CommentEditText;
import com.ralteto.lqgk.widget.posted.PostedInputMenu;
import com.ralteto.lqgk.widget.voice.RowVoicePlayClickListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.ChatRoomHub;
import io.rong.message.TextMessage;

public class TextIMactivitySpeakerTest extends AppTestCase {
    /** What a listener in the class's room receives (ChatEntity JSON). */
    private final List<JsonObject> room = new ArrayList<>();

    /** Logs userId in and opens the class, once its screen has joined the room and shows its first rows. */
    private TextIMactivity open(String xiaokeId, String userId, String token) {
        login(userId, token, "");
        TextIMactivity a = launch(TextIMactivity.class, withParam("XiaokeId", xiaokeId));
        RecyclerView chat = a.findViewById(R.id.recycleview);
        // Waiting for room membership means later pushes are not missed. Waiting for a non-zero
        // item count means the first page has loaded, so row counts read next are a stable base.
        waitFor(() -> ChatRoomHub.isMember("room-" + xiaokeId, userId) && chat.getAdapter().getItemCount() > 0);
        return a;
    }

    private TextIMactivity openAsSpeaker(String xiaokeId) {
        TextIMactivity a = open(xiaokeId, "u_speaker", "seed-speaker-token");
        // The listener joins only after the speaker's screen is open, so earlier history never
        // lands in room. Every delivered message must be a TextMessage with a JSON body, or the
        // cast or the parse throws inside the callback.
        ChatRoomHub.join("room-" + xiaokeId, "u_listener", (m, left) -> {
            room.add(JsonParser.parseString(((TextMessage) m.getContent()).getContent()).getAsJsonObject());
            return true;
        });
        return a;
    }

    private static JsonObject content(JsonObject m) {
        // Commands, URLs and flags sit in this nested object. Gson gives null when the key is
        // absent.
        return m.getAsJsonObject("Content");
    }

    /** Holds the microphone a little over a second, releases it and sends the clip. */
    private static void recordAndSend(View recorder) {
        // The permission is granted on the shadow application before the touch, so recording does
        // not wait on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View mic = recorder.findViewById(R.id.iv_recorder_mic);
        long t = SystemClock.uptimeMillis();
        // Both the down and the up event carry the same time t, so the only real delay between
        // them is the 1200 ms sleep. That is a little over the one second the later Duration >= 1
        // check expects.
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        try {
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        recorder.findViewById(R.id.tv_recorder_send).performClick();
    }

    private static RecyclerView askList(PostedInputMenu menu) {
        // The list sits in the first child of the menu's frame layout. It is looked up again on
        // each call rather than kept, because tests that reopen the list read it again through
        // here.
        return menu.getFramelayout().getChildAt(0).findViewById(R.id.recycleview);
    }

    /** The listener asks these questions in xk1001, where the seed has one open question already. */
    private void ask(String... questions) {
        TextIMactivity listener = open("xk1001", "u_listener", "seed-listener-token");
        CommentEditText box = listener.findViewById(R.id.CommentEditText);
        RecyclerView chat = listener.findViewById(R.id.recycleview);
        for (String question : questions) {
            // Counting rows before each send and waiting for exactly one more keeps the questions
            // in order: each is shown before the next is asked and before the screen closes.
            int rows = chat.getAdapter().getItemCount();
            // The ask button is tapped before every question so the text goes out as a question;
            // the question-list tests later count it there.
            listener.findViewById(R.id.ask_layout).performClick();
            box.setText(question);
            box.getSendView().performClick();
            waitFor(() -> chat.getAdapter().getItemCount() == rows + 1);
        }
        // Closing the listener's screen leaves only the speaker's screen for the rest of the test.
        listener.finish();
    }

    @Test
    public void speakerMutesAllThenEndsTheClassAndTheRoomIsLocked() {
        TextIMactivity a = openAsSpeaker("xk1001");
        CheckBox talk = a.findViewById(R.id.thankyou_teacher), start = a.findViewById(R.id.bottom_btn);
        // In xk1001 both boxes start checked. Each click below is waited on before the next, so
        // the room gets the commands in this order.
        assertTrue(talk.isChecked() && start.isChecked());
        talk.performClick();
        waitFor(() -> room.size() == 1);
        // In ApiServer, Command "3" sets IsMute to true, and Command "2" sets XiaokeStatus to 2,
        // after which its open() refuses new posts.
        assertEquals("3", content(room.get(0)).get("Command").getAsString());
        start.performClick();
        waitFor(() -> room.size() == 2);
        assertEquals("2", content(room.get(1)).get("Command").getAsString());
        // Once the class has ended, the start box is hidden and voice input can no longer be
        // tapped.
        assertEquals(View.GONE, start.getVisibility());
        assertFalse(((PostedInputMenu) a.findViewById(R.id.pim)).getMchoose_voice().isClickable());
    }

    /** The speaker's last chat row, once exactly added rows have come after the first rows (no doubles). */
    private static View lastRowAfter(TextIMactivity a, int rows, int added) {
        RecyclerView chat = a.findViewById(R.id.recycleview);
        waitFor(() -> chat.getAdapter().getItemCount() >= rows + added);
        // The wait accepts ">=" so it ends as soon as the row appears. The exact check then fails
        // if the message was added twice, once locally and again from the room.
        assertEquals(rows + added, chat.getAdapter().getItemCount());
        // Scrolling and then idling the main looper lets the list lay out and bind the last row;
        // an unbound position gives no view holder. For example, rows 20 and added 2 give 22
        // items, and the view at position 21 is returned.
        chat.scrollToPosition(rows + added - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return chat.findViewHolderForAdapterPosition(rows + added - 1).itemView;
    }

    @Test
    public void recordedVoiceAndPickedPictureShowOnTheSpeakersScreenAndReachTheRoomOnce() throws Exception {
        TextIMactivity a = openAsSpeaker("xk1001");
        RecyclerView chat = a.findViewById(R.id.recycleview);
        int rows = chat.getAdapter().getItemCount();
        PostedInputMenu menu = a.findViewById(R.id.pim);
        menu.getMchoose_voice().performClick();
        // After voice mode is chosen, the first child of the frame layout is the recorder.
        recordAndSend(menu.getFramelayout().getChildAt(0));
        waitFor(() -> room.size() == 1);
        JsonObject m = room.get(0);
        // In ApiServer, type 2 is a voice message and type 1 a picture; both carry the sender's
        // IsSpeaker flag.
        assertEquals(2, m.get("MessageType").getAsInt());
        assertTrue(content(m).get("IsSpeaker").getAsBoolean());
        assertTrue(content(m).get("Duration").getAsInt() >= 1);
        // ApiServer's abs() makes the stored VoiceUrl absolute on its own base URL, so reading it
        // fetches the uploaded clip bytes.
        try (InputStream in = new URL(content(m).get("VoiceUrl").getAsString()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        assertNotNull(lastRowAfter(a, rows, 1).findViewById(R.id.tutor_rvv));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu.getMchoose_pic().performClick();
        // The picture button starts an activity for a result, and the test answers that request
        // itself below.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File picture = new File(a.getCacheDir(), "board.png");
        // Only the four PNG signature bytes are written; the test needs a file at that path, not a
        // full image.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> paths = new ArrayList<>(List.of(picture.getPath()));
        // The picker result hands back file paths under "select_result", one path here.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        waitFor(() -> room.size() == 2);
        assertEquals(1, room.get(1).get("MessageType").getAsInt());
        // The picture row comes after the voice row, so rows + 2.
        assertNotNull(lastRowAfter(a, rows, 2).findViewById(R.id.publish_iv_picture));
        // Checked after the picture row is shown, so a late second send of either message would
        // still be counted.
        assertEquals(2, room.size());
    }

    @Test
    public void sentVoicePlaysWithoutHoldingTheScreenAndASecondTapStopsAndFreesIt() {
        TextIMactivity a = openAsSpeaker("xk1001");
        int rows = ((RecyclerView) a.findViewById(R.id.recycleview)).getAdapter().getItemCount();
        PostedInputMenu menu = a.findViewById(R.id.pim);
        menu.getMchoose_voice().performClick();
        recordAndSend(menu.getFramelayout().getChildAt(0));
        View bar = lastRowAfter(a, rows, 1).findViewById(R.id.widget_voice_bar);
        // The shadow clip lasts 60 000 ms and needs 5 000 ms to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(60000, 5000)); // 5 s to buffer
        long tapped = SystemClock.uptimeMillis();
        bar.performClick();
        // Returning in under the 5 s preparation delay shows the tap did not block until the
        // player was ready.
        assertTrue(SystemClock.uptimeMillis() - tapped < 5000);
        // The player is taken from the static current listener right after the tap, before
        // playback starts.
        MediaPlayer player = RowVoicePlayClickListener.currentPlayListener.mediaPlayer;
        // Idling 5 s of looper time lets the shadow preparation finish so playback can begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(player.isPlaying());
        bar.performClick();
        // END is the shadow's state after release(), so the second tap both stops and frees the
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    @Config(qualifiers = "h900dp") // a phone's height: the question list leaves the chat some room
    public void listenersQuestionIsAnsweredByVoiceAndLeavesTheList() {
        ask("现金流怎么看？");
        TextIMactivity a = openAsSpeaker("xk1001");
        int shown = ((RecyclerView) a.findViewById(R.id.recycleview)).getAdapter().getItemCount();
        PostedInputMenu menu = a.findViewById(R.id.pim);
        menu.getMchoose_anser().performClick();
        RecyclerView asks = askList(menu);
        // Two open questions are expected: the seed's and the one just asked. The new one is at
        // position 1.
        waitFor(() -> asks.getAdapter().getItemCount() == 2);
        asks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_answer).performClick();
        // After the answer tap, the first child of the frame layout holds the recorder again, so
        // recordAndSend finds the microphone there.
        recordAndSend(menu.getFramelayout().getChildAt(0));
        waitFor(() -> room.size() == 1);
        assertEquals(5, room.get(0).get("MessageType").getAsInt());
        // The expected text adds a prefix to the question as the listener typed it.
        assertEquals("问：现金流怎么看？", content(room.get(0)).get("AskContent").getAsString());
        // The answered question leaves the list, so only the seed's question remains.
        waitFor(() -> askList(menu).getAdapter().getItemCount() == 1);
        assertNotNull(lastRowAfter(a, shown, 1).findViewById(R.id.anse_voiceView));
        // Checked after the answer row is shown, so a doubled push would be counted.
        assertEquals(1, room.size());
    }

    @Test
    public void questionsIgnoredOneAfterTheOtherAreBothRemoved() {
        ask("现金流怎么看？");
        TextIMactivity a = openAsSpeaker("xk1001");
        PostedInputMenu menu = a.findViewById(R.id.pim);
        menu.getMchoose_anser().performClick();
        RecyclerView asks = askList(menu);
        waitFor(() -> asks.getAdapter().getItemCount() == 2);
        // Both rows are captured before any tap, because removing the first can rebind or move
        // rows.
        View first = asks.findViewHolderForAdapterPosition(0).itemView, second = asks.findViewHolderForAdapterPosition(1).itemView;
        // The second tap comes before the first reply.
        first.findViewById(R.id.tv_negligent).performClick();
        second.findViewById(R.id.tv_negligent).performClick();
        // Both ignored questions must leave the list, even though the second tap came before the
        // first reply.
        waitFor(() -> asks.getAdapter().getItemCount() == 0);
    }

    @Test
    public void questionListReopenedAfterLoadingMoreStartsAtItsFirstPage() {
        String[] questions = new String[10];
        for (int i = 0; i < questions.length; i++) {
            questions[i] = "第" + (i + 1) + "个问题？";
        }
        ask(questions);
        TextIMactivity a = openAsSpeaker("xk1001");
        PostedInputMenu menu = a.findViewById(R.id.pim);
        menu.getMchoose_anser().performClick();
        RecyclerView asks = askList(menu);
        // Eleven questions are open (the seed's and the ten asked). The first page shows 10, and
        // loading more adds the remaining one.
        waitFor(() -> asks.getAdapter().getItemCount() == 10);
        asks.scrollToPosition(9);
        waitFor(() -> !asks.canScrollVertically(1));
        // A negative drag on the pull layout, once the list can scroll no further down, pulls up
        // to load the next page.
        drag(menu.getFramelayout().getChildAt(0).findViewById(R.id.stbl), -400);
        waitFor(() -> asks.getAdapter().getItemCount() == 11);
        // Two taps close the question list and open it again.
        menu.getMchoose_anser().performClick();
        menu.getMchoose_anser().performClick();
        settleReplies();
        // The reopened list shows only the first page of 10, not the 11 loaded before.
        assertEquals(10, askList(menu).getAdapter().getItemCount());
    }

    @Test
    public void failedQuestionListLoadsStopTheirSpinners() {
        TextIMactivity a = openAsSpeaker("xk1001");
        PostedInputMenu menu = a.findViewById(R.id.pim);
        menu.getMchoose_anser().performClick();
        RecyclerView asks = askList(menu);
        // Only the seed's one open question is listed for xk1001.
        waitFor(() -> asks.getAdapter().getItemCount() == 1);
        View pull = menu.getFramelayout().getChildAt(0).findViewById(R.id.stbl);
        // The speaker is logged in again with a token expected to be refused, so the next loads
        // fail while the screen stays open.
        login("u_speaker", "expired-token", "");
        drag(pull, 400);
        // While the refresh spinner shows, the list is pulled down. It must return to 0 once the
        // failed load ends.
        assertTrue(asks.getTranslationY() > 0);
        waitFor(() -> asks.getTranslationY() == 0);
        // The same check for loading more, which pulls the list up (negative translation).
        drag(pull, -400);
        assertTrue(asks.getTranslationY() < 0);
        waitFor(() -> asks.getTranslationY() == 0);
    }

    @Test
    public void textSentWhileAnOlderPageLoadsShowsAndThePageEnds() {
        TextIMactivity a = openAsSpeaker("xk1001");
        RecyclerView chat = a.findViewById(R.id.recycleview);
        int rows = chat.getAdapter().getItemCount();
        chat.scrollToPosition(0);
        // The chat is at its top before the drag, so the pull-down starts loading an older page.
        waitFor(() -> !chat.canScrollVertically(-1));
        drag(a.findViewById(R.id.srfl), 400);
        assertTrue(chat.getTranslationY() > 0);
        PostedInputMenu menu = a.findViewById(R.id.pim);
        menu.getMchoose_text().performClick();
        menu.getSendView().setText("先看经营现金流。");
        menu.getSendView().getSendView().performClick();
        // Both must hold together: the loading spinner has closed and the sent text added exactly
        // one row.
        waitFor(() -> chat.getTranslationY() == 0 && chat.getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void emptyRankingShowsNoRows() {
        TextIMactivity a = openAsSpeaker("xk1002");
        a.findViewById(R.id.dianzan).performClick();
        // The ranking opens in a dialog, found as the latest dialog.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.redlist_recycleview);
        // The adapter is set only after the ranking has loaded, so the wait comes before counting.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
