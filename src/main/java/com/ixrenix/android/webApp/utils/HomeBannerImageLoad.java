/*
 * Banner image loader that stretches each picture to the view and loads URLs containing .gif
 * through Glide as animations, the rest through the shared loader.
 */
package com.ixrenix.android.webApp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.company.common.image.ImageLoaderProvider;
import com.youth.banner.loader.ImageLoader;

/**
 * 首页顶部 banner 图片加载（gif 按动图加载）
 */
public class HomeBannerImageLoad extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = String.valueOf(path);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A substring match, so .gif anywhere in the URL, including its query, selects the
        // animated path.
        if (url.contains(".gif")) {
            Glide.with(context).asGif().load(url).into(imageView);
        } else {
            ImageLoaderProvider.getInstance().loadImage(imageView, url);
        }
    }
}
