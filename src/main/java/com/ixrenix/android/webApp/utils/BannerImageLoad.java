/*
 * Banner image loader that center-crops each picture and passes the path, converted with
 * String.valueOf, to the shared image loader.
 */
package com.ixrenix.android.webApp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.company.common.image.ImageLoaderProvider;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页广告轮播图片加载
 */
public class BannerImageLoad extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderProvider.getInstance().loadImage(imageView, String.valueOf(path));
    }
}
