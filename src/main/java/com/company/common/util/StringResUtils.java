/*
 * A single static lookup that hands the resource id to DimenUtils.getString and returns that
 * result unchanged.
 */
package com.company.common.util;

import androidx.annotation.StringRes;

/**
 * 同 {@link DimenUtils#getString(int)}
 */
public class StringResUtils {

    public static String getString(@StringRes int resId) {
        return DimenUtils.getString(resId);
    }
}
