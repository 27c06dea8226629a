/*
 * Hands the toast to TaskRunner and builds it on the application context from Utils.getApp, so
 * callers need no Activity.
 */
package com.company.common.util;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 在主线程显示短时 Toast，可在任意线程调用
 */
public class ToastHelper {

    public static void show(final String msg) {
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
