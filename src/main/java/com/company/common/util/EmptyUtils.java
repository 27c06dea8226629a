/*
 * Null-or-empty test for strings, arrays, collections, maps and Android sparse arrays.
 */
package com.company.common.util;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空类，提供了各类常用的数据类型的判空操作
 */
public class EmptyUtils {

    private EmptyUtils() {
        // Throwing here blocks instantiation even through reflection, so only the static methods
        // can be used.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Only zero length counts: a string of spaces is not empty.
        if ((obj instanceof String) && (obj.toString().length() == 0)) {
            return true;
        }
        // Array.getLength handles primitive arrays as well as object arrays.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        if ((obj instanceof Collection) && ((Collection) obj).isEmpty()) {
            return true;
        }
        if ((obj instanceof Map) && ((Map) obj).isEmpty()) {
            return true;
        }
        if ((obj instanceof SparseArray) && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if ((obj instanceof SparseBooleanArray) && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if ((obj instanceof SparseIntArray) && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        // SparseLongArray exists only from JELLY_BEAN_MR2 on, so on older versions this check is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (obj instanceof SparseLongArray) && ((SparseLongArray) obj).size() == 0) {
            return true;
        }

        // Any other non-null value, such as the Integer 0, is not empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
