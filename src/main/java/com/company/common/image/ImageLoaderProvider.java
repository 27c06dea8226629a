package com.company.common.image;

/**
 * ImageLoader 提供类，供外部使用
 *
 */

public class ImageLoaderProvider {
    /**
     * volatile is needed for the double-checked locking below. Without it another thread could see
     * a partly constructed instance.
     */
    private static volatile ImageLoader2 instance;

    public static ImageLoader2 getInstance() {
        /**
         * 这里使用 DCL(双重校验锁定) 获取 ImageLoader2 实例
         */
        if (instance == null) {
            synchronized (ImageLoaderProvider.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }

        return instance;
    }
}
