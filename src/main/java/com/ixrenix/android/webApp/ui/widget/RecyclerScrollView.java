/*
 * A ScrollView that takes over a touch gesture once the finger moves vertically past the touch
 * slop, so nested lists cannot keep the drag.
 */
package com.ixrenix.android.webApp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 内嵌 RecyclerView 的 ScrollView：竖向滑动由自己处理，不被子列表抢走
 */
public class RecyclerScrollView extends ScrollView {

    private int mTouchSlop;
    private float mDownY;

    public RecyclerScrollView(Context context) {
        this(context, null);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance from the down point counts. For example, with a slop of 8
                // px, a move of 10 px up or down is intercepted, while a horizontal move of any
                // size is not.
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
