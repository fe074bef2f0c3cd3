/*
 * Configures the shared OkHttpUtils singleton from the Application: 60 second timeouts, no caching
 * by default, no expiry time and cookies kept in a persistent store. Requests built in HttpUtils
 * rely on this setup and override the connect timeout and cache mode per call.
 */
package com.ralteto.lqgk.okhttp;

import android.app.Application;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;

public class OkHttpManager {
    private static Application context;
    private OkHttpManager() {
    }

    public static void init(Application application) {
        OkHttpUtils.init(application);
        try {
            OkHttpUtils.getInstance()
                    .debug("MT", false)
                    .setConnectTimeout(60000)
                    .setReadTimeOut(60000)
                    .setWriteTimeOut(60000)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OkHttpUtils getInstance() {
        return OkHttpUtils.getInstance();
    }
}
