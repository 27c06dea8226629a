/*
 * Writes to Android Log under the fixed tag "LogUtil"; only d takes a tag from the caller.
 */
package com.company.common.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 日志输出
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void log(Object... msg) {
        // A single argument is logged as its own string form and several as a bracketed list; for
        // example, log("a", 2) writes [a, 2].
        Log.d(TAG, msg.length == 1 ? String.valueOf(msg[0]) : Arrays.toString(msg));
    }

    public static void printJson(JSONObject json) {
        try {
            // Pretty-prints with a four-space indent and falls back to the compact form if that
            // throws JSONException.
            Log.d(TAG, json == null ? "null" : json.toString(4));
        } catch (JSONException e) {
            Log.d(TAG, json.toString());
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            // A Throwable goes to Log.e with an empty message so its stack trace is kept; anything
            // else, including null, is logged as its string form.
            Log.e(TAG, "", (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
