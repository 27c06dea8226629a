/*
 * Image view that brightens while pressed and clicks on release. Its touch listener sets a
 * colour-matrix filter on ACTION_DOWN, clears it on ACTION_UP or ACTION_CANCEL, and calls
 * performClick on ACTION_UP.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ClickImageView extends ImageView {

    public ClickImageView(Context context) {
        super(context);
        setOnTouchListener(touchListener);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(touchListener);
    }

    /**
     * A field initializer runs before each constructor body, so this listener is already non-null
     * when setOnTouchListener is called.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        // A 4x5 colour matrix that keeps every channel and adds 50 to red, green and blue on the 0
        // to 255 scale, leaving alpha unchanged.
        public final float matrix[] = {
                1, 0, 0, 0, 50,
                0, 1, 0, 0, 50,
                0, 0, 1, 0, 50,
                0, 0, 0, 1, 0 };

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((ImageView) v).setColorFilter(new ColorMatrixColorFilter(matrix));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                ((ImageView) v).clearColorFilter();
                triggerClick();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ((ImageView) v).clearColorFilter();
            }
            // Consuming every event means the view's own click handling never runs. The
            // performClick on ACTION_UP is the only click, and it fires wherever the finger is
            // lifted.
            return true;
        }
    };

    private void triggerClick() {
        performClick();
    }
}
