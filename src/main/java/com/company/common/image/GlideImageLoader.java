package com.company.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ag;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.d_2;
import com.bumptech.glide.g.a.n_2;
import com.bumptech.glide.g.f_2;
import com.bumptech.glide.g.g_2;
import com.bumptech.glide.load.b.p;
import com.bumptech.glide.m_2;

import e.a.a.a.k_2;

import java.io.File;

/**
 * Glide的简单封装，其中几个重要提供的方法请看接口 {@link ImageLoader2} 的描述。
 */

public class GlideImageLoader implements ImageLoader2 {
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
            if (url.contains("cdn.pictures.example") && !url.contains("x-oss-process")) {
                if (url.contains("?")) {
                    url = url + "&" + "x-oss-process=image/format,webp";
                } else {
                    url = url + "?" + "x-oss-process=image/format,webp";
                }
            }
        }
        applyOptions(getRequestManager(imageView.getContext()).b(url), imageView, options);
    }

    @Override
    public void loadUrl(ImageView imageView, String url) {
        /**
         * 加载成后面得形式 : http://cdn.pictures.example/xxx.jpg?x-oss-process=image/format,webp
         */
        if (!StringUtils.isEmpty(url)) {
            if (url.contains("cdn.pictures.example") && !url.contains("x-oss-process")) {
                if (url.contains("?")) {
                    url = url + "&" + "x-oss-process=image/format,webp";
                } else {
                    url = url + "?" + "x-oss-process=image/format,webp";
                }
            }
        }
        applyOptions(getRequestManager(imageView.getContext()).b(url), imageView, options);
    }

    @Override
    public void loadResource(ImageView imageView, int resourceId, ImageOptions options) {
        applyOptions(getRequestManager(imageView.getContext()).b(resourceId), imageView, options);
    }

    @Override
    public void loadResource(ImageView imageView, int resourceId) {
        applyOptions(getRequestManager(imageView.getContext()).b(resourceId), imageView, options);
    }

    @Override
    public void loadAsset(ImageView imageView, String asset, ImageOptions options) {
        applyOptions(getRequestManager(imageView.getContext()).b("file:///android_asset/" + asset), imageView, options);
    }

    @Override
    public void loadGifAsset(ImageView imageView, String asset) {
        applyOptions(getRequestManager(imageView.getContext()).h().b("file:///android_asset/" + asset), imageView, options);
    }

    @Override
    public void loadAssetWithDefaults(ImageView imageView, String asset) {
        applyOptions(getRequestManager(imageView.getContext()).b("file:///android_asset/" + asset), imageView, options);
    }

    @Override
    public void loadFile(ImageView imageView, File file, ImageOptions options) {
        applyOptions(getRequestManager(imageView.getContext()).b(file), imageView, options);
    }

    @Override
    public void loadFile(ImageView imageView, File file) {
        applyOptions(getRequestManager(imageView.getContext()).b(file), imageView, options);
    }

    @Override
    public void loadBitmap(Context context, Object url, final ImageLoadListener listener) {
        getRequestManager(context)
                .g()
                .b(url)
                .a(new f_2<Bitmap>() {
                    @Override
                    public boolean a(@ag p exception, Object url, n_2<Bitmap> target, boolean isFirstResource) {
                        if (exception != null) {
                            listener.onFail(exception.fillInStackTrace());
                        } else {
                            listener.onFail(new NullPointerException().fillInStackTrace());
                        }

                        return false;
                    }

                    @Override
                    public boolean a(Bitmap resource, Object model, n_2<Bitmap> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                        listener.onSuccess(model, resource);

                        return false;
                    }
                })
                .c();
    }

    @Override
    public void resumeRequests(Context context) {
        d_2.b(context).g();
    }

    @Override
    public void pauseRequests(Context context) {
        d_2.b(context).h();
    }

    private com.bumptech.glide.n_2 getRequestManager(Context context) {
        return d_2.c(context);
    }

    private void applyOptions(m_2<?> requestBuilder, ImageView imageView, ImageOptions options) {
        g_2 requestOptions = new g_2();

        if (options == null) {
            options = ImageOptions.createDefault();
        }

        if (options.placeholderRes != ImageOptions.UNSET) {
            requestOptions.f(options.placeholderRes);
        }
        if (options.errorRes != ImageOptions.UNSET) {
            requestOptions.h(options.errorRes);
        }
        if (options.sizeMultiplier != ImageOptions.UNSET) {
            requestBuilder.a(options.sizeMultiplier);
        }
        if (options.transformType != ImageOptions.UNSET) {
            switch (options.transformType) {
                case ImageOptions.TRANSFORM_CIRCLE:
                    requestOptions.s();
                    break;
                case ImageOptions.TRANSFORM_ROUNDED:
                    requestOptions.b(new k_2(ConvertUtils.dp2px(5), 0));
                    break;
                default:
                    break;
            }
        }
        requestBuilder.a(requestOptions).a(imageView);
    }

}
