/*
 * RecyclerView that measures with an effectively unlimited height, so it lays out every item
 * instead of only the visible ones.
 */
package com.ixrenix.android.webApp.ui.adapter.de;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MaxRecyclerView(Context context) {
        super(context);
    }

    //高度不受限制，使列表完整展开
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The shift keeps the huge bound inside the size bits of a MeasureSpec, whose top two bits
        // hold the mode.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, heightSpec);
    }
}
