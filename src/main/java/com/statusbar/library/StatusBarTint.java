/*
 * Colors the status bar on Android 5.0 and later, either directly on the window or through a
 * DrawerLayout's status bar background; both darken the color by the given alpha first, and older
 * versions are left unchanged.
 */
package com.statusbar.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 状态栏着色
 */
public class StatusBarTint {

    /**
     * 设置状态栏颜色
     *
     * @param statusBarAlpha 叠加在颜色上的黑色的透明度，0-255，0 为原色
     */
    public static void setColor(Activity activity, @ColorInt int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The translucent flag must be cleared for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /**
     * 页面根布局为 DrawerLayout 时设置状态栏颜色：由 DrawerLayout 绘制状态栏背景
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, @ColorInt int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The window bar is made transparent so the drawer's own background shows beneath it.
        window.setStatusBarColor(Color.TRANSPARENT);
        drawerLayout.setStatusBarBackgroundColor(darken(color, statusBarAlpha));
    }

    private static int darken(int color, int alpha) {
        float a = 1 - alpha / 255f;
        // Blends toward black and drops the input's alpha, e.g. red 200 with alpha 51 gives 0.8 ×
        // 200 + 0.5, truncated to 160.
        return Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
    }
}
