/*
 * True only when the caller's looper is the main looper.
 */
package com.ali.telescope.util;

import android.os.Looper;

public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
