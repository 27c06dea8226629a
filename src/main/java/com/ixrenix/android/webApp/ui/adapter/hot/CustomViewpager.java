/*
 * ViewPager whose height wraps the current page. Each measure pass measures the current page's
 * view with unbounded height and then forces the pager to exactly that height. A page-change
 * listener, added once during the first measure, requests a new layout when a scroll starts
 * settling, so the height is recomputed for the new page.
 */
package com.ixrenix.android.webApp.ui.adapter.hot;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CustomViewpager extends ViewPager {

    private boolean mListening;

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //子view的顺序不是页的顺序：ViewpagerAdapter当前页的child取自它的Fragment
        View child = getAdapter() instanceof ViewpagerAdapter && getCurrentItem() < getAdapter().getCount()
                ? ((ViewpagerAdapter) getAdapter()).getItem(getCurrentItem()).getView() : getChildAt(getCurrentItem());
        // With no child found, this stays 0 and the pager measures at zero height.
        int height=0; //当前页的child的高度
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); //测量出当前页的child的高度
            height=child.getMeasuredHeight();
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // Measured with an EXACTLY spec, so the pager's own height is pinned to the page height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mListening) { //只加一次
            return;
        }
        mListening = true;
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int position,oldPositon;


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                this.position=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_SETTLING) { //结束的手势
                    // Triggers another onMeasure, which takes the height from whatever page is now
                    // current.
                    requestLayout();
                }
            }
        });
    }
}
