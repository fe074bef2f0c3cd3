// Stand-in for the okhttputils entry point used by okhttp/HttpUtils, OkHttpManager, JsonCallback, UpdateManager
// and RowVoicePlayClickListener: a small working replacement that builds requests on okhttp 3 and delivers
// callbacks on the Android main looper.
package com.lzy.okhttputils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private static Application context;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private int connectTimeout = 10000, readTimeout = 10000, writeTimeout = 10000;
    private PersistentCookieStore cookieStore;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private String debugTag;
    private boolean debug;

    public static void init(Application app) {
        context = app;
    }

    public static Application getContext() {
        return context;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public Handler getDelivery() {
        return delivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            if (cookieStore != null) b.cookieJar(cookieStore);
            client = b.build();
        }
        return client;
    }

    public OkHttpUtils debug(String tag, boolean isDebug) {
        debugTag = tag;
        debug = isDebug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDebugTag() {
        return debugTag;
    }

    public synchronized OkHttpUtils setConnectTimeout(int ms) {
        connectTimeout = ms;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setReadTimeOut(int ms) {
        readTimeout = ms;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeOut(int ms) {
        writeTimeout = ms;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setCookieStore(PersistentCookieStore store) {
        cookieStore = store;
        client = null;
        return this;
    }

    public OkHttpUtils setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public OkHttpUtils setCacheTime(long ms) {
        cacheTime = ms;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        Dispatcher dispatcher = getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
