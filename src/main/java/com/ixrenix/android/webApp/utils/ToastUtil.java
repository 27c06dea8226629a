/*
 * Shows short toasts, either through the application instance or through a context supplied by the
 * caller. Some variants create the toast with null text and set the text afterwards. The others
 * pass the text directly and set gravity with a 50-pixel y-offset.
 */
package com.ixrenix.android.webApp.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.ixrenix.android.webApp.app.JkxClientApplication;

public class ToastUtil {

    public static void show(String content) {
        try {
            // Only this variant catches exceptions, for example from being called on a thread
            // without a Looper; in that case no toast appears.
            Toast toast = Toast.makeText(JkxClientApplication.getInstance(), null, Toast.LENGTH_SHORT);
            toast.setText(content);
            toast.show();
        } catch (Exception e) {

        }
    }

    public static void show(Context context, String content) {
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.show();
    }

    public static void showS(Context context, String content) {
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.show();
    }

    public static void showToast(Context context, final String info, int gravity) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        // The caller chooses the gravity; the y-offset is always 50 pixels.
        toast.setGravity(gravity, 0, 50);
        toast.show();
    }

    public static void showToastTopShort(Context context, final String info) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        // The toast is centred and then moved 50 pixels down by the y-offset.
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.show();
    }
}
