/*
 * Single alias whose show forwards directly to ToastHelper.show.
 */
package com.company.common.util;

/**
 * 同 {@link ToastHelper}
 */
public class ToastUtil {

    public static void show(String msg) {
        ToastHelper.show(msg);
    }
}
