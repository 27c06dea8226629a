/*
 * ViewPager whose height comes from a page-to-height map filled by addHeight. onMeasure forces the
 * height stored for currentPage, or 0 when none is stored. resetHeight switches currentPage and
 * also writes that stored height into the layout params. A page without a stored height therefore
 * measures at zero height.
 */
package com.ixrenix.android.webApp.ui.adapter.hot;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class TxViewPager extends ViewPager{

    /**
     * Keys are page indexes and values are heights; values are read back through toString and
     * parseInt.
     */
    private Map map = new HashMap();
    /**
     * Only resetHeight changes this; swiping pages inside ViewPager does not update it.
     */
    private int currentPage = 0;

    public TxViewPager(Context context) {
        this(context, null);
        map.clear();
    }

    public TxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        map.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if(map.size() > 0 && map.containsKey(currentPage)){
            height = Integer.parseInt(map.get(currentPage).toString());
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int current) {
        currentPage = current;
        // Assumes the parent supplies MarginLayoutParams or a subclass; any other type fails the
        // cast.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        // With no stored height for the page, the layout params keep their earlier height, though
        // currentPage has already changed.
        if(map.size() > 0 && map.containsKey(currentPage)){
            // Params are null before the view has been given any; new ones take full width and the
            // stored height.
            if(layoutParams==null){
                Log.e("resetHeight: ", "22222222222");
                layoutParams = new ViewGroup.MarginLayoutParams(
                        LayoutParams.MATCH_PARENT, Integer.parseInt(map.get(current).toString()));
            }else{
                Log.e("resetHeight: ", "3333333333==="+map.get(current));
                layoutParams.height = Integer.parseInt(map.get(current).toString());
            }

            setLayoutParams(layoutParams);
        }

    }

    public void addHeight(int position, int height) {
        // A later call for the same position replaces the earlier height, which takes effect on
        // the next measure or resetHeight.
        map.put(position, height);
    }
}
