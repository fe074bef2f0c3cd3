package com.ralteto.lqgk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaydenxiao.common.baseapp.AppManager;
import com.ralteto.lqgk.interfaces.ImageLoader;
import com.ralteto.lqgk.utils.GlideImageLoader;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * Base URLs, request signing and small helpers shared by the screens.
 */
public class AppUtils {
    /**
     * Names the API server to use instead of the hosts of Urls, e.g. "http://127.0.0.1:8765/".
     */
    public static final String SERVER_PROPERTY = "lqgk.server";

    private static ImageLoader imageLoader;

    /**
     * The server named by SERVER_PROPERTY, or null when it names none.
     */
    private static String server() {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? null : server;
    }

    /**
     * The API base picked by AppConstant.MODE: 0 开发, 1 测试, otherwise 正式.
     */
    public static String getBaseURL() {
        String server = server();
        if (server != null) return server;
        return AppConstant.MODE == 0 ? Urls.HTTP_BASE_URL_KF : AppConstant.MODE == 1 ? Urls.HTTP_BASE_URL_CS : Urls.HTTP_BASE_URL_ZS;
    }

    public static String getWebBaseURL() {
        String server = server();
        if (server != null) return server;
        return AppConstant.MODE == 0 ? Urls.WEB_HTTP_BASE_URL_KF : AppConstant.MODE == 1 ? Urls.WEB_HTTP_BASE_URL_CS : Urls.WEB_HTTP_BASE_URL_ZS;
    }

    /**
     * Has no trailing slash: resource paths start with "/".
     */
    public static String getResourceURL() {
        String server = server();
        if (server != null) return server.substring(0, server.length() - 1);
        return AppConstant.MODE == 0 ? Urls.HTTP_RESOURCE_URL_KF : AppConstant.MODE == 1 ? Urls.HTTP_RESOURCE_URL_CS : Urls.HTTP_RESOURCE_URL_ZS;
    }

    /**
     * An H5 page path becomes a full page URL; a full URL stays as it is.
     */
    public static String InitWebUrlNoParm(String url, Context context) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        return getWebBaseURL() + url;
    }

    /**
     * An API-relative path becomes a full URL; a full URL stays as it is.
     */
    public static String InitUrlNoParm(String url, Activity activity) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        return getBaseURL() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * A resource path (an upload, an avatar) becomes a full URL; empty and full URLs stay as they are.
     */
    public static String InitResourceUrlNoParm(String path) {
        if (path == null || path.length() == 0 || path.startsWith("http://") || path.startsWith("https://")) return path;
        return getResourceURL() + (path.startsWith("/") ? path : "/" + path);
    }

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Lower-case hex MD5 of the signed text.
     */
    public static String getSign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the activity on top of the app's stack is the named class.
     */
    public static boolean isForeground(Context context, String className) {
        Activity current = AppManager.getAppManager().currentActivity();
        return current != null && current.getClass().getName().equals(className);
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader();
        }
        return imageLoader;
    }

    /**
     * Opens the picture picker for up to max pictures; the picked paths come back to the activity's
     * onActivityResult(requestCode) as the "select_result" list.
     */
    public static void chooseMorePic(Context context, int max, int requestCode, List<?> selected) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void chooseOnePicNocrop(Activity activity, int requestCode) {
        chooseMorePic(activity, 1, requestCode, null);
    }
}
