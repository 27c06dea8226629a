/*
 * Writes messages at error level, under a fixed tag or a given one, and shows null as the text
 * null.
 */
package com.ixrenix.android.webApp.network.okhttp.util;

import android.util.Log;

/**
 * 网络模块日志
 */
public class LogUtils {
    private static final String TAG = "JkxHttp";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
