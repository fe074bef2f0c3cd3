/*
 * Each instance hosts one CustomWebView page and carries out the native tasks its bridge posts as
 * Handler messages: recording, stopping and uploading a recording, playing voice, and starting a
 * WeChat payment. Results go back to the page by loading javascript: URLs that call named page
 * functions with one JSON argument. Pictures chosen for the page arrive as an RxManager event of
 * SharedPreferences keys; they are read back as paths and uploaded the same way. The host activity
 * pushes reply-box text, the reply-box closing and the WeChat Pay result in through the public
 * setters.
 */
package com.ralteto.lqgk.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaydenxiao.common.baserx.RxManager;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.bean.PayEntity;
import com.ralteto.lqgk.bean.PlayerEntity;
import com.ralteto.lqgk.utils.HttpInstance;
import com.ralteto.lqgk.utils.SharedPreferencesUtils;
import com.ralteto.lqgk.view.CustomWebView;
import com.ralteto.lqgk.widget.RecordUtils;
import com.ralteto.lqgk.wxapi.WeiXinPay;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * 一个 H5 页：CustomWebView 及其 JS 桥要原生做的事（录音、放音、上传图片、微信支付），结果再交回页面。
 */
public class KnowledgeFragment extends Fragment {
    private CustomWebView webview;
    private TextView title;
    private String url;
    /**
     * Holds the picture subscription, which onDestroyView clears.
     */
    private RxManager mRxManager = new RxManager();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CustomWebView.MSG_RECORD:
                    RecordUtils.Instense().resolveRecord(getActivity());
                    break;
                case CustomWebView.MSG_STOP_RECORD:
                    String path = RecordUtils.Instense().resolveStopRecord();
                    // A null path means nothing was recorded, so there is no upload and no
                    // callback to the page.
                    if (path != null) {
                        // Recordings are sent with location "9" and no ids. The uploaded URLs
                        // reach the page's jsLuYinResult.
                        upload(Collections.singletonList(path), "9", null, "jsLuYinResult");
                    }
                    break;
                case CustomWebView.MSG_PLAY:
                    // obj carries the player id and the comma-separated segment URLs. Each play
                    // message adds one entry to the app-wide AppConstant.urlsList, then starts
                    // playback by id.
                    String[] player = (String[]) msg.obj;
                    AppConstant.urlsList.add(new PlayerEntity(player[0], player[1]));
                    RecordUtils.Instense().resolvePlayRecord(getActivity(), player[0]);
                    break;
                case CustomWebView.MSG_PAY:
                    // On success the answer is a PayEntity whose payment parameters go to WeChat
                    // Pay field by field. An error is ignored, so the page hears nothing until
                    // setWeachatpay is called.
                    HttpInstance.getInstance().CreateCoterieSubscribeOrder(getActivity());
                    HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
                        @Override
                        public void success(Object t) {
                            PayEntity param = ((PayEntity) t).getPaymentParam();
                            WeiXinPay.getInstance().payForWX(getActivity(), param.getPartnerId(), param.getPrepayId(), param.getNonceStr(), param.getTimeStamp(), param.getPaySign());
                        }

                        @Override
                        public void error(Object t) {
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(getActivity());
        title.setVisibility(View.GONE);
        root.addView(title);
        webview = new CustomWebView(getActivity());
        webview.setHandler(handler);
        root.addView(webview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Arguments are read only when setWebviewData has not already set a url, so a url set
        // before the view exists wins over the bundle's.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        if (url != null) {
            webview.loadUrl(url);
        }
        // The pictures the page picked (MainActivity stores each path under a key) go to the page
        // that is showing.
        mRxManager.on(AppConstant.Main_Chooseimage, new Action1<ArrayList<String>>() {
            @Override
            public void call(ArrayList<String> keys) {
                // Every page fragment subscribes to the same event, so only the visible one
                // uploads. For example, with two tabs the hidden tab returns here.
                if (!getUserVisibleHint()) return;
                List<String> paths = new ArrayList<>();
                for (String key : keys) {
                    // Each key is looked up in the SP_IMAGE file. The keys also go along as the
                    // upload's ids, with location "10".
                    paths.add(SharedPreferencesUtils.readString(getActivity(), AppConstant.SP_IMAGE, key));
                }
                upload(paths, "10", keys, "jsChooseImageResult");
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes so that a later event cannot reach this fragment's destroyed WebView.
        mRxManager.clear();
    }

    private void upload(List<String> paths, String location, List<String> ids, final String function) {
        // The result arrives through the shared instance's success listener, which is set right
        // after the request. It is turned into JSON with Gson and passed to the named page
        // function. Errors send nothing to the page.
        HttpInstance.getInstance().UploadFile(paths, location, getActivity(), ids, true);
        HttpInstance.getInstance().setOnSuccessListen(new HttpInstance.OnSuccessListen() {
            @Override
            public void success(Object urls) {
                callJs(function, new Gson().toJson(urls));
            }

            @Override
            public void error(Object t) {
            }
        });
    }

    /**
     * Calls the page's function with one argument, a JSON value.
     */
    private void callJs(String function, String json) {
        if (webview != null) {
            // The argument goes in as raw script, so it must already be a JSON literal. For
            // example, callJs("jsReplyBoxClosed", "true") runs jsReplyBoxClosed(true). Before the
            // view exists the call is dropped.
            webview.loadUrl("javascript:" + function + "(" + json + ")");
        }
    }

    public CustomWebView getwebview() {
        return webview;
    }

    public String getwebviewUrl() {
        // Returns null before the view is built.
        return webview == null ? null : webview.getUrl();
    }

    public void setWebviewData(String url) {
        // The url is kept so that onCreateView loads it if the view does not exist yet.
        this.url = url;
        if (webview != null) {
            webview.loadUrl(url);
        }
    }

    /**
     * Tells the page that the reply box was closed.
     */
    public void setHandler(boolean closed) {
        callJs("jsReplyBoxClosed", String.valueOf(closed));
    }

    /**
     * The text typed in the reply box.
     */
    public void setSendContent(String text) {
        // quote wraps the text in double quotes and escapes quotes and line breaks, so typed text
        // reaches the page as one JS string.
        callJs("jsSendContent", JSONObject.quote(text));
    }

    /**
     * WeChat Pay's errCode (0 paid, -1 failed, -2 cancelled).
     */
    public void setWeachatpay(Integer errcode) {
        // A null errcode reaches the page as null.
        callJs("jsWeChatPayResult", String.valueOf(errcode));
    }

    public void setStopVoice() {
        RecordUtils.Instense().PausePlayer();
        // The recording is stopped only while one is marked as running. Its path is dropped, so
        // unlike the handler's stop, nothing is uploaded.
        if (AppConstant.IsRecord) {
            RecordUtils.Instense().resolveStopRecord();
        }
    }

    public void setTitleVisible(boolean visible) {
        // Does nothing before the view is built. The title starts hidden.
        if (title != null) {
            title.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
