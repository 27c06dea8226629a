/*
 * Small static null helpers: two variants throw NullPointerException on null input, one
 * substitutes a default value, and one only reports whether a value is null without throwing.
 */
package com.ixrenix.android.webApp.utils;

public class NullUtil {

    public static <T> T requireNonNull(T obj)  {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }


    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message + "is null!");
        return obj;
    }

    public static <T> T ifNull(T obj, T def) {
        // If both obj and def are null, null is returned.
        if (obj != null) return obj;
        return def;
    }

    /**
     * 检测非空状态，null的时候返回true
     */
    public static boolean warningNonNull(Object obj, String argument) {
        // Only the null test decides the result; the argument text does not affect it.
        return obj == null;
    }

}
