/*
 * Shows an HTML string in a TextView, with images that load after the text appears and with image
 * and link taps routed to a listener. into parses the HTML, and for each img the ImageGetter
 * returns an ImageHolder placeholder at once. When the loader calls back, update swaps the
 * holder's content on the main thread and resets the text so the lines are measured again. After
 * parsing, each image range gets a clickable span reporting its index in a list of all image
 * sources, and each URLSpan is swapped for one reporting its URL. The image loader must be set
 * before into because it is read during parsing, while the tap listener is read only when a tap
 * happens.
 */
package com.ixrenix.android.webApp.ui.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 html 文本显示到 TextView：&lt;img&gt; 由 HtmlImageLoader 加载，图片和链接的点击交给 OnTagClickListener
 * 用法：HtmlText.from(html, context).setImageLoader(loader).setOnTagClickListener(listener).into(textView)
 */
public class HtmlText {

    private String mSource;
    private Context mContext;
    private HtmlImageLoader mImageLoader;
    private OnTagClickListener mOnTagClickListener;

    private HtmlText(String source, Context context) {
        mSource = source;
        mContext = context;
    }

    public static HtmlText from(String source, Context context) {
        return new HtmlText(source, context);
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public HtmlText setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
        return this;
    }

    public void into(final TextView textView) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadImage(textView, source);
            }
        };
        // A null source renders as empty text; loadImage runs here, once per img tag.
        Spanned spanned = Html.fromHtml(mSource == null ? "" : mSource, imageGetter, null);
        // setSpan and removeSpan need mutable text, so any other Spanned is copied into a builder.
        SpannableStringBuilder text = spanned instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) spanned : new SpannableStringBuilder(spanned);

        //图片点击
        ImageSpan[] imageSpans = text.getSpans(0, text.length(), ImageSpan.class);
        // Shared by every image's click span, so each tap reports the full list plus its own
        // index.
        final List<String> imageList = new ArrayList<>();
        for (int i = 0; i < imageSpans.length; i++) {
            final int position = i;
            imageList.add(imageSpans[i].getSource());
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onImageClick(mContext, imageList, position);
                    }
                }
            }, text.getSpanStart(imageSpans[i]), text.getSpanEnd(imageSpans[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //链接点击
        for (final URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(urlSpan);
            int end = text.getSpanEnd(urlSpan);
            // A URLSpan is itself a ClickableSpan; removing it leaves the listener's span as the
            // only handler for that range.
            text.removeSpan(urlSpan);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onLinkClick(mContext, urlSpan.getURL());
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 先返回占位图（加载中图片），加载完成后换成真正的图片并刷新 TextView
     */
    private Drawable loadImage(final TextView textView, String source) {
        final ImageHolder holder = new ImageHolder();
        // With no loader the holder keeps empty bounds, so the image takes no space.
        if (mImageLoader == null) {
            return holder;
        }
        holder.setDrawable(mImageLoader.getDefaultDrawable());
        mImageLoader.loadImage(source, new HtmlImageLoader.Callback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = mImageLoader.getMaxWidth();
                // Wide images shrink to maxWidth, and with fitWidth narrower ones grow to it,
                // keeping the aspect ratio with integer math: 1000x500 with maxWidth 500 becomes
                // 500x250. A maxWidth of 0 or less keeps the natural size.
                if (maxWidth > 0 && (mImageLoader.fitWidth() || width > maxWidth)) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                // Explicit bounds make ImageHolder keep this size instead of the drawable's
                // intrinsic size.
                drawable.setBounds(0, 0, width, height);
                update(textView, holder, drawable);
            }

            @Override
            public void onLoadFailed() {
                update(textView, holder, mImageLoader.getErrorDrawable());
            }
        });
        return holder;
    }

    private void update(final TextView textView, final ImageHolder holder, final Drawable drawable) {
        //回调可能不在主线程，TextView 也可能还未显示：都交给主线程处理
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                holder.setDrawable(drawable);
                //重新设置文本，让 TextView 按新的图片尺寸排版
                textView.setText(textView.getText());
            }
        });
    }

    /**
     * ImageSpan 持有的图片，可在加载完成后替换内容
     */
    private static class ImageHolder extends Drawable {
        private Drawable mDrawable;

        void setDrawable(Drawable drawable) {
            mDrawable = drawable;
            if (drawable == null) {
                setBounds(0, 0, 0, 0);
                return;
            }
            // Drawables without bounds, such as the loader's default drawable, take their
            // intrinsic size; Math.max clamps the -1 a drawable reports when it has none.
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, Math.max(0, drawable.getIntrinsicWidth()), Math.max(0, drawable.getIntrinsicHeight()));
            }
            // ImageSpan sizes its line from the drawable it holds, so the holder copies the inner
            // bounds.
            setBounds(drawable.getBounds());
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
