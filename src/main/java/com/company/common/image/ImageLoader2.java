package com.company.common.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

import java.io.File;

/**
 * 图片加载接口
 */

public interface ImageLoader2<T extends ImageView> extends ImageLoaderInterface {

    /**
     * 创建 ImageView, 实现类可自定义实现
     *
     * @param context 上下文
     * @return 自定义的 ImageView
     */
    T createImageView2(Context context);

    /**
     * 设置默认占位图和错误图
     *
     * @param context 上下文
     * @param options {@link ImageOptions}
     */
    void setDefaultOptions(Context context, ImageOptions options);

    /**
     * 加载图片到 ImageView
     *
     * @param context 上下文
     * @param url     图片地址
     * @param target  图片显示控件
     */
    @Override
    void displayImage(Context context, Object url, View target);

    /**
     * The overloads that take no ImageOptions use whatever defaults the implementation holds.
     */
    void loadUrl(ImageView imageView, String url, ImageOptions options);

    void loadUrl(ImageView imageView, String url);

    void loadImage(ImageView imageView, String url, ImageOptions options);

    void loadImage(ImageView imageView, String url);

    void load(ImageView imageView, String url, ImageOptions options);

    void loadResource(ImageView imageView, int resourceId, ImageOptions options);

    void loadResource(ImageView imageView, int resourceId);

    void loadAsset(ImageView imageView, String asset, ImageOptions options);

    void loadGifAsset(ImageView imageView, String asset);

    void loadAssetWithDefaults(ImageView imageView, String asset);

    void loadFile(ImageView imageView, File file, ImageOptions options);

    void loadFile(ImageView imageView, File file);

    /**
     * The result goes only to the listener, not to a view.
     */
    void loadBitmap(Context context, Object url, ImageLoadListener listener);

    /**
     * Resumes or pauses the requests tied to this context.
     */
    void resumeRequests(Context context);

    void pauseRequests(Context context);

}
