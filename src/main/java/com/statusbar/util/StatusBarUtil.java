/*
 * Adds light and dark status-bar icon switching on Android 6.0 and later to the coloring methods
 * inherited from StatusBarTint; earlier versions are left unchanged.
 */
package com.statusbar.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.statusbar.library.StatusBarTint;

/**
 * 状态栏着色（见 {@link StatusBarTint}）和状态栏图标深浅
 */
public class StatusBarUtil extends StatusBarTint {

    /**
     * 状态栏文字、图标改为深色，用于浅色状态栏
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // OR keeps the other system UI flags set while adding the light-bar flag.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏文字、图标改为浅色，用于深色或透明状态栏
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // AND with the complement clears only the light-bar flag.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
