/*
 * Lets HtmlText delegate image fetching. loadImage reports either a bitmap or a failure through
 * Callback, while the other methods set the width rule and the placeholder and error drawables.
 */
package com.ixrenix.android.webApp.ui.html;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * HtmlText 中 &lt;img&gt; 图片的加载方式
 */
public interface HtmlImageLoader {

    /**
     * 加载图片，完成后回调 callback
     */
    void loadImage(String url, Callback callback);

    /**
     * 图片最大宽度（px）
     */
    int getMaxWidth();

    /**
     * true：图片缩放到最大宽度；false：只在超过最大宽度时缩小
     */
    boolean fitWidth();

    /**
     * 加载中显示的图片，可为 null
     */
    Drawable getDefaultDrawable();

    /**
     * 加载失败显示的图片，可为 null
     */
    Drawable getErrorDrawable();

    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
