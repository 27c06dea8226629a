package com.company.common.image;

import androidx.annotation.DrawableRes;

/**
 * Options for images
 */

public class ImageOptions {

    /**
     * Marks a field as not applied. It is also the default for the float sizeMultiplier, which is
     * compared exactly against -1.0f.
     */
    public static final int UNSET = -1;

    /**
     * 转成圆形
     */
    public static final int TRANSFORM_CIRCLE = 1;

    /**
     * 圆角
     */
    public static final int TRANSFORM_ROUNDED = 2;

    /**
     * 0.2 means a thumbnail at one fifth of full size. It is not applied unless passed in
     * explicitly.
     */
    public static final float DEFAULT_SIZE_MULTIPLIER = 0.2f;

    int placeholderRes = UNSET;
    int errorRes = UNSET;
    float sizeMultiplier = UNSET;
    /**
     * Expected values are TRANSFORM_CIRCLE or TRANSFORM_ROUNDED. Any other value is ignored when
     * options are applied.
     */
    int transformType = UNSET;

    public ImageOptions(@DrawableRes int placeholderRes, @DrawableRes int errorRes) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
    }

    public ImageOptions(@DrawableRes int placeholderRes, @DrawableRes int errorRes, float sizeMultiplier) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
        this.sizeMultiplier = sizeMultiplier;
    }

    public ImageOptions(@DrawableRes int placeholderRes, @DrawableRes int errorRes, float sizeMultiplier, int transformType) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
        this.sizeMultiplier = sizeMultiplier;
        this.transformType = transformType;
    }

    public ImageOptions(@DrawableRes int placeholderRes, @DrawableRes int errorRes, int transformType) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
        this.transformType = transformType;
    }

    /**
     * Every field is UNSET, so the image loads with no placeholder, error image, thumbnail or
     * transform.
     */
    public static ImageOptions createDefault() {
        return new ImageOptions(UNSET, UNSET);
    }
}
