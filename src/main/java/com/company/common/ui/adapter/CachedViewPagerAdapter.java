/*
 * Builds each page's view once through createView and reuses it whenever the pager asks for that
 * position again. instantiateItem either reattaches the cached view or creates, attaches and
 * caches a new one, and then calls bindView in both cases, so content is refreshed on every
 * attach. destroyItem only detaches the view and keeps it in the cache.
 */
package com.company.common.ui.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class CachedViewPagerAdapter extends PagerAdapter {

    private SparseArray<View> cachedViews;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = cachedViews.get(position);
        if (view != null) container.addView(view);
        else {
            view = createView(position);
            container.addView(view);
            cachedViews.put(position, view);
        }
        bindView(view, position);
        return view;
    }

    public CachedViewPagerAdapter() {
        cachedViews = new SparseArray<>();
    }

    public abstract View createView(int position);

    public abstract void bindView(View view, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(cachedViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns null for a position that has not been instantiated yet.
     */
    public View getCachedView(int position) {
        return cachedViews.get(position);
    }
}
