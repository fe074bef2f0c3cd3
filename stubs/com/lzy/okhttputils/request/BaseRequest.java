// Stand-in for the okhttputils request builder used by okhttp/HttpUtils and its callers: collects url, tag,
// headers, params and cache settings, then enqueues the call on okhttp 3 and reports to an AbsCallback
// (parsing on the okhttp thread, results on the main looper).
package com.lzy.okhttputils.request;

import android.util.Log;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Bodies cached for REQUEST_FAILED_READ_CACHE are kept only in the static in-memory map and are
 * lost when the process ends. The library stores its cache entries in a SQLite database, which
 * survives restarts.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    /** Last successful body per cache key (REQUEST_FAILED_READ_CACHE). */
    private static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected Object tag;
    protected long connTimeOut = -1;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected CacheMode cacheMode = OkHttpUtils.getInstance().getCacheMode();
    protected long cacheTime = OkHttpUtils.getInstance().getCacheTime();
    protected String cacheKey;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R connTimeOut(long ms) {
        connTimeOut = ms;
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value == null ? "" : value);
        return self();
    }

    public R params(Map<String, String> map) {
        if (map != null) params.putAll(map);
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return self();
    }

    public R cacheKey(String key) {
        cacheKey = key;
        return self();
    }

    public R cacheTime(long ms) {
        cacheTime = ms;
        return self();
    }

    protected abstract Request.Builder buildRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        Request.Builder rb = buildRequest().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) rb.header(e.getKey(), e.getValue());
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        final boolean useCache = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE;
        final String key = cacheKey != null ? cacheKey : url;
        client.newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                failed(callback, call, null, e, useCache, key);
            }

            @Override
            public void onResponse(Call call, Response response) {
                debugLog(call, response.code());
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    failed(callback, call, response, new IllegalStateException("HTTP " + code), useCache, key);
                    return;
                }
                try {
                    byte[] body = null;
                    if (useCache) {
                        ResponseBody rbody = response.body();
                        MediaType type = rbody.contentType();
                        body = rbody.bytes();
                        response = response.newBuilder().body(ResponseBody.create(type, body)).build();
                    }
                    T t = callback.parseNetworkResponse(response);
                    if (useCache) {
                        CACHE.put(key, new CacheEntry(body, response.body().contentType()));
                    }
                    success(callback, t, call, response);
                } catch (Exception e) {
                    if (call.isCanceled()) return;
                    error(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * This writes one Log.d line (method, URL, status) for each response that arrives and nothing
     * for calls that fail. The library's debug mode instead adds a logging interceptor to the
     * client.
     */
    private void debugLog(Call call, int code) {
        OkHttpUtils u = OkHttpUtils.getInstance();
        if (u.isDebug()) Log.d(u.getDebugTag(), call.request().method() + " " + call.request().url() + " -> " + code);
    }

    /** Network failure: replays the cached body if allowed, otherwise reports the error. */
    private <T> void failed(AbsCallback<T> callback, Call call, Response response, Exception e, boolean useCache,
                            String key) {
        CacheEntry entry = useCache ? CACHE.get(key) : null;
        if (entry != null && (cacheTime < 0 || System.currentTimeMillis() - entry.time <= cacheTime)) {
            Response cached = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(entry.type, entry.body)).build();
            try {
                success(callback, callback.parseNetworkResponse(cached), call, cached);
                return;
            } catch (Exception ce) {
                e = ce;
            }
        }
        error(callback, call, response, e);
    }

    private <T> void success(final AbsCallback<T> callback, final T t, final Call call, final Response response) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t, call, response);
                callback.onAfter(t, null);
            }
        });
    }

    private <T> void error(final AbsCallback<T> callback, final Call call, final Response response,
                           final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    private static class CacheEntry {
        final byte[] body;
        final MediaType type;
        final long time = System.currentTimeMillis();

        CacheEntry(byte[] body, MediaType type) {
            this.body = body;
            this.type = type;
        }
    }
}
