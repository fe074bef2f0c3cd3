package com.ralteto.lqgk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.utils.HttpInstance;
import com.ralteto.lqgk.widget.CommentEditText;
import com.ralteto.lqgk.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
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
        TextIMactivity a = open("xk1001");
        list(a).scrollToPosition(0);
        waitFor(() -> shows(a, "大家好，今天我们聊聊怎么读年报。"));
        assertTrue(ChatRoomHub.isMember("room-xk1001", "u_listener"));
        assertTrue(((TextView) a.findViewById(R.id.join_count)).getText().toString().startsWith("进行中"));
        assertTrue(input(a).getSendView().isEnabled());
    }

    @Test
    public void sentTextReachesRoomAndServerAndShowsAsRow() {
        TextIMactivity a = open("xk1001");
        List<String> heard = new ArrayList<>();
        ChatRoomHub.join("room-xk1001", "u_other", (m, left) -> heard.add(((TextMessage) m.getContent()).getContent()));
        CommentEditText cet = input(a);
        cet.setText("现金流为负要紧吗");
        tap(cet.getSendView());
        waitFor(() -> shows(a, "现金流为负要紧吗"));
        assertEquals("", cet.getText());
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).contains("现金流为负要紧吗"));
        // The stand-in stored it: a newly opened screen has it as its newest row.
        TextIMactivity again = open("xk1001");
        waitFor(() -> shows(again, "现金流为负要紧吗"));
    }

    @Test
    public void favouriteIsKeptByTheClass() {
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
    public void redPacketPaidWithWeChatEndsUnpaidAndUnranked() {
        TextIMactivity a = open("xk1001");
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
        WebView web = (WebView) find(main.getWindow().getDecorView(), v -> v instanceof WebView);
        Object bridge = shadowOf(web).getJavascriptInterface(AppConstant.JSNAME);
        Method goWXPay = bridge.getClass().getMethod("goWXPay");
        goWXPay.setAccessible(true);
        goWXPay.invoke(bridge);
        launch(WXPayEntryActivity.class, waitForStarted(WXPayEntryActivity.class));
        waitFor(() -> "javascript:jsWeChatPayResult(-2)".equals(shadowOf(web).getLastLoadedUrl()));
    }

    private static TextIMactivity open(String xiaokeId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("XiaokeId", xiaokeId);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstant.URL_KEY, map);
        TextIMactivity a = launch(TextIMactivity.class, new Intent().putExtras(bundle));
        waitFor(() -> list(a).getChildCount() > 0);
        return a;
    }

    private static CommentEditText input(Activity a) {
        return (CommentEditText) a.findViewById(R.id.CommentEditText);
    }

    /** A finger's tap: only a clickable, enabled view takes it. */
    private static void tap(View v) {
        if (v.isClickable() && v.isEnabled()) {
            v.performClick();
        }
    }

    private static void command(String command) {
        ChatRoomHub.publish("room-xk1001", "u_speaker", new TextMessage("{\"Timestamp\":" + System.currentTimeMillis()
                + ",\"MessageType\":3,\"Content\":{\"Command\":\"" + command + "\",\"Sender\":\"u_speaker\",\"IsSpeaker\":true}}"), true);
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycleview);
    }

    private static boolean shows(Activity a, String text) {
        return find(list(a), text) != null;
    }

    private static View find(View v, String text) {
        return find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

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

    private static Intent waitForStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The class's red-packet ranking, as the app asks for it. */
    private static String ranking(TextIMactivity a) {
        Object[] got = new Object[1];
        HttpInstance.getInstance().GetRedPacketRankingList(a, "xk1001");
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
