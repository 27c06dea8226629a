/*
 * Builds a centred white-on-dark TextView and slides it into a FrameLayout found above a given
 * view. make walks up from that view to pick the container. show adds the bar at the top or bottom
 * edge, animates it in from 48 dp past that edge over 250 ms, and schedules its removal from the
 * same container.
 */
package com.company.common.ui.widget.TopSnackBar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 从顶部（或底部）滑入的提示条，显示一段时间后自动移除
 */
public final class TSnackbar {
    /**
     * show checks only for LENGTH_SHORT, which gives 1500 ms; LENGTH_LONG or any other value gives
     * 2750 ms.
     */
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /**
     * show treats any value other than APPEAR_FROM_TOP_TO_DOWN as bottom-up.
     */
    public static final int APPEAR_FROM_TOP_TO_DOWN = 0;
    public static final int APPEAR_FROM_BOTTOM_TO_TOP = 1;

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;
    private final int appearDirection;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration, int appearDirection) {
        this.parent = parent;
        this.duration = duration;
        this.appearDirection = appearDirection;
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        view.setGravity(Gravity.CENTER);
        // 12 dp of padding on every side, converted to pixels for the current screen density.
        int padding = SizeUtils.dp2px(12);
        view.setPadding(padding, padding, padding, padding);
    }

    /**
     * @param view            用来找到显示提示条的容器（页面内容的 FrameLayout）
     * @param duration        {@link #LENGTH_SHORT} 或 {@link #LENGTH_LONG}
     * @param appearDirection {@link #APPEAR_FROM_TOP_TO_DOWN} 或 {@link #APPEAR_FROM_BOTTOM_TO_TOP}
     */
    public static TSnackbar make(View view, CharSequence text, int duration, int appearDirection) {
        return new TSnackbar(findSuitableParent(view), text, duration, appearDirection);
    }

    /**
     * Prefers the window's content FrameLayout. Otherwise it returns the outermost FrameLayout met
     * on the way up, because each later one overwrites the fallback. Returns null when neither the
     * view nor any ancestor is a FrameLayout.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            // The walk ends at the root, whose parent is not a View.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    public TSnackbar setBackgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public void show() {
        boolean fromTop = appearDirection == APPEAR_FROM_TOP_TO_DOWN;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, fromTop ? Gravity.TOP : Gravity.BOTTOM);
        parent.addView(view, params);
        // Starts 48 dp past the chosen edge, with a negative offset meaning above, then animates
        // to 0; on a density-3 screen the start is 144 px away.
        view.setTranslationY(fromTop ? -SizeUtils.dp2px(48) : SizeUtils.dp2px(48));
        view.animate().translationY(0).setDuration(250).start();
        // Removal is posted on the bar itself, and the delay counts from show, so it includes the
        // 250 ms slide-in.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration == LENGTH_SHORT ? 1500 : 2750);
    }
}
