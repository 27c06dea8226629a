/*
 * Supplies page transformers for the banner's ViewPager; ScaleRight shrinks pages as they move off
 * center, pivoting on the edge nearest the center page.
 */
package com.ixrenix.android.webApp.ui.widget.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图切换动画，传给 {@link Banner#setBannerAnimation(Class)}
 */
public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> ScaleRight = ScaleRightTransformer.class;

    /**
     * 右侧进入的页面由小变大，离开的页面向左缩小
     */
    public static class ScaleRightTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View page, float position) {
            // Pages more than one width away are parked at the minimum scale.
            if (position < -1 || position > 1) {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
                return;
            }
            // Scale falls linearly from 1 at center to 0.85 at one page away, e.g. position -0.5
            // gives 0.925.
            float scale = 1 - Math.abs(position) * (1 - MIN_SCALE);
            page.setPivotX(position < 0 ? page.getWidth() : 0);
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
