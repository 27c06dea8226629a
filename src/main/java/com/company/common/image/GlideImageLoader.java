package com.company.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.RequestBuilder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.File;

/**
 * Glide的简单封装，其中几个重要提供的方法请看接口 {@link ImageLoader2} 的描述。
 */

public class GlideImageLoader implements ImageLoader2 {
    /**
     * Used by the overloads that take no ImageOptions. If it is still null, applyOptions falls
     * back to ImageOptions.createDefault().
     */
    private ImageOptions options;

    @Override
    public View createImageView(Context context) {
        return createImageView2(context);
    }

    @Override
    public void setDefaultOptions(Context context, ImageOptions options) {
        this.options = options;
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // A null path throws NullPointerException here. Views that are not ImageView are left
        // unchanged, and load failures are ignored.
        loadBitmap(context, path.toString(), new ImageLoadListener() {
            @Override
            public void onSuccess(Object data, Bitmap bitmap) {
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }

    @Override
    public ImageView createImageView2(Context context) {
        return new ImageView(context);
    }

    @Override
    public void loadUrl(ImageView imageView, String url, ImageOptions options) {
        /**
         * 加载成后面得形式 : http://cdn.pictures.example/xxx.jpg?x-oss-process=image/format,webp
         */
        if (!StringUtils.isEmpty(url)) {
            // Only URLs containing this host that have no x-oss-process yet get the webp suffix.
            // The separator is "&" if a query exists, e.g. ".../a.jpg?w=1" becomes
            // ".../a.jpg?w=1&x-oss-process=image/format,webp". The match is a plain substring
            // test, and an empty URL goes to Glide unchanged.
            if (url.contains("cdn.pictures.example") && !url.contains("x-oss-process")) {
                if (url.contains("?")) {
                    url = url + "&" + "x-oss-process=image/format,webp";
                } else {
                    url = url + "?" + "x-oss-process=image/format,webp";
                }
            }
        }
        applyOptions(getRequestManager(imageView.getContext()).load(url), imageView, options);
    }

    @Override
    public void loadUrl(ImageView imageView, String url) {
        /**
         * 加载成后面得形式 : http://cdn.pictures.example/xxx.jpg?x-oss-process=image/format,webp
         */
        if (!StringUtils.isEmpty(url)) {
            // Same rewrite as the three-argument overload, but the default options field is
            // applied.
            if (url.contains("cdn.pictures.example") && !url.contains("x-oss-process")) {
                if (url.contains("?")) {
                    url = url + "&" + "x-oss-process=image/format,webp";
                } else {
                    url = url + "?" + "x-oss-process=image/format,webp";
                }
            }
        }
        applyOptions(getRequestManager(imageView.getContext()).load(url), imageView, options);
    }

    @Override
    public void loadImage(ImageView imageView, String url, ImageOptions options) {
        loadUrl(imageView, url, options);
    }

    @Override
    public void loadImage(ImageView imageView, String url) {
        loadUrl(imageView, url);
    }

    @Override
    public void load(ImageView imageView, String url, ImageOptions options) {
        loadUrl(imageView, url, options);
    }

    @Override
    public void loadResource(ImageView imageView, int resourceId, ImageOptions options) {
        applyOptions(getRequestManager(imageView.getContext()).load(resourceId), imageView, options);
    }

    @Override
    public void loadResource(ImageView imageView, int resourceId) {
        applyOptions(getRequestManager(imageView.getContext()).load(resourceId), imageView, options);
    }

    @Override
    public void loadAsset(ImageView imageView, String asset, ImageOptions options) {
        // The asset name is appended to Glide's asset scheme, so it is read from the APK assets.
        applyOptions(getRequestManager(imageView.getContext()).load("file:///android_asset/" + asset), imageView, options);
    }

    @Override
    public void loadGifAsset(ImageView imageView, String asset) {
        // asGif decodes the asset as an animated GIF rather than a still bitmap.
        applyOptions(getRequestManager(imageView.getContext()).asGif().load("file:///android_asset/" + asset), imageView, options);
    }

    @Override
    public void loadAssetWithDefaults(ImageView imageView, String asset) {
        applyOptions(getRequestManager(imageView.getContext()).load("file:///android_asset/" + asset), imageView, options);
    }

    @Override
    public void loadFile(ImageView imageView, File file, ImageOptions options) {
        applyOptions(getRequestManager(imageView.getContext()).load(file), imageView, options);
    }

    @Override
    public void loadFile(ImageView imageView, File file) {
        applyOptions(getRequestManager(imageView.getContext()).load(file), imageView, options);
    }

    @Override
    public void loadBitmap(Context context, Object url, final ImageLoadListener listener) {
        // preload has no target view, so the result reaches the caller only through the listener.
        // The listener must not be null.
        getRequestManager(context)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException exception, Object url, Target<Bitmap> target, boolean isFirstResource) {
                        // Glide may report a failure with no exception. A NullPointerException is
                        // passed instead, so onFail always gets a non-null Throwable.
                        if (exception != null) {
                            listener.onFail(exception.fillInStackTrace());
                        } else {
                            listener.onFail(new NullPointerException().fillInStackTrace());
                        }

                        // Returning false lets Glide continue its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        listener.onSuccess(model, resource);

                        // Returning false lets Glide deliver the resource as usual as well.
                        return false;
                    }
                })
                .preload();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    private com.bumptech.glide.RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    /**
     * Every field set to UNSET is skipped, so null or default options add no placeholder, error
     * image, thumbnail or transform.
     */
    private void applyOptions(RequestBuilder<?> requestBuilder, ImageView imageView, ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions();

        if (options == null) {
            options = ImageOptions.createDefault();
        }

        if (options.placeholderRes != ImageOptions.UNSET) {
            requestOptions.placeholder(options.placeholderRes);
        }
        if (options.errorRes != ImageOptions.UNSET) {
            requestOptions.error(options.errorRes);
        }
        if (options.sizeMultiplier != ImageOptions.UNSET) {
            // Loads a thumbnail at this fraction of full size first, e.g. 0.2 gives one fifth.
            requestBuilder.thumbnail(options.sizeMultiplier);
        }
        if (options.transformType != ImageOptions.UNSET) {
            switch (options.transformType) {
                case ImageOptions.TRANSFORM_CIRCLE:
                    requestOptions.circleCrop();
                    break;
                case ImageOptions.TRANSFORM_ROUNDED:
                    // Rounded corners of 5 dp with no margin. Transform types that are not
                    // recognised are ignored.
                    requestOptions.transform(new RoundedCornersTransformation(ConvertUtils.dp2px(5), 0));
                    break;
                default:
                    break;
            }
        }
        // Glide requires into(...) to be called on the main thread.
        requestBuilder.apply(requestOptions).into(imageView);
    }

}
