/*
 * Thin pass-through to android.util.Log: the one-argument forms log under the fixed tag, and the
 * two-argument forms under the caller's tag.
 */
package com.ralteto.lqgk.utils;

import android.util.Log;

/**
 * Log under one tag.
 */
public class LogUtils {
    private static final String TAG = "MT";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
