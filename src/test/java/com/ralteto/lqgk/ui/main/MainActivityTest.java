/*
 * Runs MainActivity and its subclass SecondActivity, and exercises the tabbed web pages held by
 * KnowledgeFragment, the JavaScript bridge those pages call, the reply box, back key handling,
 * push notification routing, voice playback and page image picking. open builds each activity from
 * the given intent and records its controller, so destroyOpened can tear it down after the test.
 * js looks up a bridge method on page 0's WebView by reflection, calls it with string arguments,
 * then idles the main looper so that work posted by the call has run before the assertions.
 * Outcomes are read from ShadowWebView's last loaded URL, which records both page loads and
 * javascript: callbacks, and from the intents the activity starts.
 */
package com.ralteto.lqgk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.ui.fragment.EmotionMainFragment;
import com.ralteto.lqgk.ui.fragment.KnowledgeFragment;
import com.ralteto.lqgk.utils.BigImagePagerActivity;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

public class MainActivityTest extends AppTestCase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroyed so that their pages' event subscriptions end with the test. */
    @After
    public void destroyOpened() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private MainActivity open(Class<? extends MainActivity> cls, Intent intent) {
        // setClass retargets the caller's intent at cls, so tests pass a bare Intent or one
        // carrying only extras; setup drives the activity through create, start and resume.
        ActivityController<? extends MainActivity> c =
                Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<container id>:<position>", so i
     * is the tab position in the contact_body pager.
     */
    private static KnowledgeFragment page(MainActivity a, int i) {
        return (KnowledgeFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.contact_body + ":" + i);
    }

    private static ShadowWebView web(MainActivity a, int i) {
        return shadowOf(page(a, i).getwebview());
    }

    /** Calls the page-0 bridge the way the page's script does. */
    private static void js(MainActivity a, String method, String... args) throws Exception {
        Object bridge = web(a, 0).getJavascriptInterface(AppConstant.JSNAME);
        // Every argument is a String, so the lookup wants a method with that many String
        // parameters; jsChooseImage with no arguments finds the no-argument method.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // Lets reflection call a public method even when the bridge class itself is not public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity a) {
        // Calls onKeyDown directly instead of dispatching the key, so only the activity's own back
        // handling runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The reply box's input; its row holds the emoji button (1) and the send button (2). */
    private static EditText replyInput(MainActivity a) {
        return ((EmotionMainFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_emotionview_main)).getInputText();
    }

    @Test
    public void tabSwitchLoadsThatTabsPage() {
        MainActivity a = open(MainActivity.class, new Intent());
        // Page 0 loads the Moments index on start; tapping tab 2 loads BigData/Index into page 2's
        // WebView.
        assertEquals(server.getBaseUrl() + "Moments/Index", web(a, 0).getLastLoadedUrl());
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        assertEquals(server.getBaseUrl() + "BigData/Index", web(a, 2).getLastLoadedUrl());
    }

    @Test
    public void secondActivityShowsTheUrlWithTheTabBarHidden() {
        String url = server.getBaseUrl() + "Moments/Detail?id=7";
        MainActivity a = open(SecondActivity.class, new Intent().putExtra(AppConstant.URL, url));
        assertEquals(View.GONE, a.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(url, web(a, 0).getLastLoadedUrl());
    }

    @Test
    public void notificationWithParamOpensSecondActivityOnThePushUrl() {
        Context app = RuntimeEnvironment.getApplication();
        open(MainActivity.class, new Intent());
        // The app's task as Android reports it while MainActivity runs.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(app, MainActivity.class);
        // With this task listed, only SecondActivity is expected to start. The next test leaves
        // the task list unset and expects MainActivity to start as well.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"param\":\"id=5\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStarted();
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "dispatch/push?id=5", started.getStringExtra(AppConstant.URL));
    }

    @Test
    public void notificationWhileTheAppIsNotRunningOpensMainWithThePushedPageAbove() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"param\":\"id=5\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = nextStarted();
        assertEquals(SecondActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "dispatch/push?id=5", page.getStringExtra(AppConstant.URL));
        // Two starts are expected in this order: SecondActivity for the pushed page, then
        // MainActivity beneath it.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backKeyTakesPageActionThenReplyBoxThenHistoryThenDoublePress() throws Exception {
        MainActivity a = open(MainActivity.class, new Intent());
        String detail = server.getBaseUrl() + "Moments/Detail";
        ShadowWebView web = web(a, 0);
        // Two history entries give the WebView a page to go back to.
        web.pushEntryToHistory(server.getBaseUrl() + "Moments/Index");
        web.pushEntryToHistory(detail);
        EmotionMainFragment box = (EmotionMainFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_emotionview_main);
        // Shows the reply box and taps the row's child 1, the emoji button. Then a Main_back
        // action is registered that asks back to open SecondActivity on the detail URL.
        js(a, "jsPostEvent", AppConstant.show_replybox, "{}");
        ((ViewGroup) replyInput(a).getParent()).getChildAt(1).performClick();
        js(a, "jsPostEvent", AppConstant.Main_back, "{\"activity\":\"Second\",\"params\":{\"url\":\"" + detail + "\"}}");

        // The first back takes the page's registered action: it starts SecondActivity with the URL
        // both as a string extra and under "url" in the URL_KEY map, and the emoji box stays open.
        back(a);
        Intent started = nextStarted();
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(detail, started.getStringExtra(AppConstant.URL));
        assertEquals(detail, ((Map<?, ?>) started.getSerializableExtra(AppConstant.URL_KEY)).get("url"));
        assertTrue(box.isopen());

        // An empty Main_back removes the page action. The next back then only closes the emoji
        // box, and the one after it calls goBack once.
        js(a, "jsPostEvent", AppConstant.Main_back, "");
        back(a);
        assertFalse(box.isopen());
        assertEquals(0, web.getGoBackInvocations());
        back(a);
        assertEquals(1, web.getGoBackInvocations());

        // The app reads System.currentTimeMillis(), which Robolectric's clock starts at 100 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        back(a);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void tappedPageImageOpensFullScreen() throws Exception {
        MainActivity a = open(MainActivity.class, new Intent());
        String src = server.getBaseUrl() + "Upload/board_1001.png";
        // openImage with one URL starts BigImagePagerActivity with a one-item image list.
        js(a, "openImage", src);
        Intent started = nextStarted();
        assertEquals(BigImagePagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(List.of(src), started.getStringArrayListExtra(BigImagePagerActivity.INTENT_IMGURLS));
    }

    @Test
    public void replyBoxSendsToThePageAndHidesWhenThePageAsks() throws Exception {
        MainActivity a = open(MainActivity.class, new Intent());
        View frame = a.findViewById(R.id.fl_emotionview_main);
        EditText input = replyInput(a);
        // The placeholder field of the event JSON becomes the input's hint.
        js(a, "jsPostEvent", AppConstant.show_replybox, "{\"placeholder\":\"回复张三\"}");
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("回复张三", input.getHint().toString());
        input.setText("好\"的");
        ((ViewGroup) input.getParent()).getChildAt(2).performClick();
        assertEquals("javascript:jsSendContent(\"好\\\"的\")", web(a, 0).getLastLoadedUrl());

        // dis_replybox with "false" leaves the box shown; only "true" hides it.
        js(a, "jsPostEvent", AppConstant.dis_replybox, "false");
        assertEquals(View.VISIBLE, frame.getVisibility());
        js(a, "jsPostEvent", AppConstant.dis_replybox, "true");
        assertEquals(View.GONE, frame.getVisibility());

        js(a, "jsPostEvent", AppConstant.show_replybox, "{}");
        // Main_KEYBORD hides the box and reports this to the page through jsReplyBoxClosed(true).
        js(a, "jsPostEvent", AppConstant.Main_KEYBORD, "");
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals("javascript:jsReplyBoxClosed(true)", web(a, 0).getLastLoadedUrl());
    }

    @Test
    public void pageVoiceCutShortByATabSwitchLeavesTheNextItemPlayingFromItsOwnStart() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the app creates so the test can check the newest one's
        // source, and makes every clip last 1000 ms with no preparation delay.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity a = open(MainActivity.class, new Intent());
        String clip = server.getBaseUrl() + "Upload/";
        // Two comma-separated clips: after 1.5 s the first 1000 ms clip has ended, and the newest
        // player is on a2.
        js(a, "jsPlayVoice", "talk", clip + "a1.mp3," + clip + "a2.mp3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Uri.parse(clip + "a2.mp3"), shadowOf(players.get(players.size() - 1)).getSourceUri());
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // After the tab switch cuts a2 short, a fresh request must give the newest player b1 as
        // its own source.
        js(a, "jsPlayVoice", "intro", clip + "b1.mp3");
        assertEquals(Uri.parse(clip + "b1.mp3"), shadowOf(players.get(players.size() - 1)).getSourceUri());
    }

    @Test
    public void pageChosenImageIsUploadedAndItsUrlReturnedToThePage() throws Exception {
        login("u_listener", "seed-listener-token", "13800000002");
        MainActivity a = open(MainActivity.class, new Intent());
        // The profile refresh on start reports through HttpInstance's one listener: let it finish first.
        waitFor(() -> !SharedPreferencesUtils.readList2(a, "loginentity2", "loginkey2", WechatEntity.class).isEmpty());

        js(a, "jsChooseImage");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The page's picker is started under request code 124 and answered like the picture
        // picker, with paths in "select_result".
        assertEquals(124, pick.requestCode);
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File picture = new File(a.getCacheDir(), "picked" + i + ".png");
            // The files hold plain text rather than images; each uploaded URL is later downloaded
            // and compared byte for byte, which ties every returned URL to its picked file in
            // order.
            Files.write(picture.toPath(), ("picture " + i).getBytes());
            picked.add(picture.getPath());
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        waitFor(() -> web(a, 0).getLastLoadedUrl().startsWith("javascript:jsChooseImageResult("));
        String call = web(a, 0).getLastLoadedUrl();
        // The callback's argument is a JSON array of resource paths, cut from between the first
        // '(' and the final character. InitResourceUrlNoParm turns each path into a URL that can
        // be opened.
        JsonArray urls = JsonParser.parseString(call.substring(call.indexOf('(') + 1, call.length() - 1)).getAsJsonArray();
        assertEquals(2, urls.size());
        for (int i = 0; i < 2; i++) {
            try (InputStream in = new URL(AppUtils.InitResourceUrlNoParm(urls.get(i).getAsString())).openStream()) {
                assertEquals("picture " + i, new String(in.readAllBytes()));
            }
        }
        // The SP_IMAGE preferences must be empty once the upload has finished.
        assertTrue(a.getSharedPreferences(AppConstant.SP_IMAGE, Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
