/*
 * WebView that, when built, turns on JavaScript and DOM storage, adds to the user agent and keeps
 * link clicks inside the view. After each page finishes, it injects a script that sends image taps
 * to native openImage. Pages call native code through a bridge object registered under
 * AppConstant.JSNAME. Bridge methods open activities, show toasts, post events through RxManager,
 * or pass recording, playback and payment requests as messages to the Handler from setHandler.
 * That Handler is null until setHandler is called, so it must be set before a page uses those
 * methods.
 */
package com.ralteto.lqgk.view;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.bean.ToastEntity;
import com.ralteto.lqgk.bean.menu.SetMenuBean;
import com.ralteto.lqgk.ui.LoginActivity;
import com.ralteto.lqgk.ui.ScanQRCodeActivity;
import com.ralteto.lqgk.utils.BigImagePagerActivity;
import com.ralteto.lqgk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * desc: 重写webView
 */
public class CustomWebView extends WebView {

    /*handler 消息：页面要原生做的事*/
    public static final int MSG_RECORD = 1;
    public static final int MSG_STOP_RECORD = 2;
    /**
     * MSG_PLAY messages carry String[]{playerId, urls} as obj; the other codes are sent as empty
     * messages.
     */
    public static final int MSG_PLAY = 3;
    public static final int MSG_PAY = 4;

    /**
     * Used for toasts and for starting activities; openImage casts it to Activity, so that call
     * needs the view to be built with an Activity.
     */
    private Context context;
    private Handler handler;

    public CustomWebView(Context context) {
        // Passes null attrs so both constructors run init.
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void init() {
        WebSettings webSettings = getSettings();
        // Registered before any page loads. The injected image script calls window.jxmt, so taps
        // reach openImage only when JSNAME has that value.
        this.addJavascriptInterface(new JavaScriptInterface(), AppConstant.JSNAME);
        webSettings.setJavaScriptEnabled(true);
        String ua = getSettings().getUserAgentString();
        // Adds a marker and the OS release to the default agent; on Android 9, for example, it
        // ends in "_mtluqu_android_2.0.0_9".
        webSettings.setUserAgentString(ua + "_mtluqu_android_2.0.0_" + Build.VERSION.RELEASE);
        LogUtils.e(getSettings().getUserAgentString());
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // With overview mode below, a wide page first loads zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        this.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 点击 Web 页面中的超链接将在 WebView 中显示
                view.loadUrl(url);
                // True tells the WebView the app has handled the URL, since the load was already
                // issued.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every load because each new document drops earlier handlers; only
                // images present at that moment get a handler.
                addImageClickListner();
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }
        });
    }


    /**
     * 为了能让 webview 处理图片的点击事件，
     * 注入 JS 回调接口
     */
    private void addImageClickListner() {
        // A javascript: URL runs the function in the current page instead of navigating away.
        String jsLocation = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) " +
                "{ " +
                "objs[i].onclick=function()  " +
                "{   " +
                "window.jxmt.openImage(this.src);  " +
                "} " +
                "}" +
                "})()";
        this.loadUrl(jsLocation);
    }


    /**
     * WebView calls these methods on a background thread, not the UI thread, which is why several
     * of them pass work to the Handler.
     */
    private final class JavaScriptInterface {

        @JavascriptInterface
        public void jsChooseImage() {
            AppUtils.chooseMorePic(context, 10, 124, new ArrayList<>());
        }

        /**
         * Called by the script addImageClickListner puts on the page's pictures.
         */
        @JavascriptInterface
        public void openImage(String src) {
            // The pager receives only the tapped image, opened at index 0.
            BigImagePagerActivity.startImagePagerActivity((Activity) context, Collections.singletonList(src), 0);
        }

        @JavascriptInterface
        public void showToast(String jsonObject) {
            // A null or empty string is ignored; otherwise the JSON is parsed into ToastEntity and
            // its text is shown briefly.
            if (!TextUtils.isEmpty(jsonObject)) {
                Gson gson = new Gson();
                ToastEntity jsCallBackJson = gson.fromJson(jsonObject, ToastEntity.class);
                Toast.makeText(context, jsCallBackJson.getText(), Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void jsShowAlert() {
            Toast.makeText(context, "提示框", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void jsShowPageLoading(JSONObject jsonObject) {
        }

        @JavascriptInterface
        public void jsClosePageLoading(JSONObject jsonObject) {
            LoadingDialog.cancelDialogForLoading();
        }

        @JavascriptInterface
        public void jsScanQRCode() {
            context.startActivity(new Intent(context, ScanQRCodeActivity.class));
        }

        @JavascriptInterface
        public void jsUserLogin() {
            context.startActivity(new Intent(context, LoginActivity.class));
        }

        /**
         * Raises one of MainActivity's page events (Main_Tab, show_replybox, dis_replybox,
         * Main_KEYBORD, Main_back) with its JSON.
         */
        @JavascriptInterface
        public void jsPostEvent(String event, String json) {
            // The payload type depends on the event: show_replybox becomes a SetMenuBean, and
            // dis_replybox becomes a Boolean that is true only for "true" in any case ("TRUE"
            // gives true, "1" gives false). Any other event sends the raw JSON string.
            Object content = json;
            if (AppConstant.show_replybox.equals(event)) {
                content = new Gson().fromJson(json, SetMenuBean.class);
            } else if (AppConstant.dis_replybox.equals(event)) {
                content = Boolean.valueOf(json);
            }
            // Posts the content under the event name as its key.
            new RxManager().post(event, content);
        }

        @JavascriptInterface
        public void jsStopLuYin() {
            handler.sendEmptyMessage(MSG_STOP_RECORD);
        }

        @JavascriptInterface
        public void jsPlayVoice(String playerId, String urls) {
            // Sets what to MSG_PLAY and obj to the id and the URLs.
            handler.obtainMessage(MSG_PLAY, new String[]{playerId, urls}).sendToTarget();
        }

        @JavascriptInterface
        public void goAliPay() {

        }

        @JavascriptInterface
        public void goWXPay() {
            handler.sendEmptyMessage(MSG_PAY);
        }

        @JavascriptInterface
        public void goLuYin() {
            handler.sendEmptyMessage(MSG_RECORD);
        }

        @JavascriptInterface
        public void back() {
            Instrumentation inst = new Instrumentation();
            // Sends a Back key down and up into the app as though it were pressed. This
            // synchronous call may not run on the main thread, and the bridge thread meets that
            // rule.
            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
        }
    }
}
