package com.company.common.image;

import android.graphics.Bitmap;

/**
 * 加载图片的监听器
 */

public interface ImageLoadListener {
    /**
     * model is the object Glide reports for the loaded resource.
     */
    void onSuccess(Object model, Bitmap bitmap);

    /**
     * Never null when called from GlideImageLoader.
     */
    void onFail(Throwable t);
}
