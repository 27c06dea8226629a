/*
 * Keeps a ScrollView pinned to its end when the view gets shorter. A layout-change listener,
 * registered at construction, compares the new bottom edge with the old one and smoothly scrolls
 * to the full content height when it has decreased.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class AutoScrollView extends ScrollView {

    public AutoScrollView(Context context) {
        this(context, null);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollToBottomOnLayout();
    }

    private void scrollToBottomOnLayout() {
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only shrinking triggers a scroll: a bottom edge going from 1000 to 600 px
                // scrolls, while growth or a same-size relayout does nothing.
                if (bottom < oldBottom) {
                    smoothScrollTo(0, computeVerticalScrollRange());
                }
            }
        });
    }
}
