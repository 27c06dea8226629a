/*
 * Detects the soft keyboard by watching the window's visible height on each global layout of the
 * decor view. The first layout stores a baseline; later layouts compare against it, report show or
 * hide when the change exceeds 200 pixels, and then move the baseline. setListener is the only
 * entry point and returns nothing.
 */
package com.ixrenix.android.webApp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：根据页面可见高度的变化判断
 */
public class SoftKeyBoardListener {

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // The baseline only moves when an event fires, so e.g. 1800 to 1000 reports
                // show(800) and back to 1800 reports hide(800), while smaller changes are ignored.
                int diff = rootViewVisibleHeight - visibleHeight;
                // 高度变化超过200认为是键盘
                if (listener != null && diff > 200) {
                    listener.keyBoardShow(diff);
                    rootViewVisibleHeight = visibleHeight;
                } else if (listener != null && diff < -200) {
                    listener.keyBoardHide(-diff);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
