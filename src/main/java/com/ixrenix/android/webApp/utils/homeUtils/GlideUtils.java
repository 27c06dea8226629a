/*
 * Loads an image URL as a bitmap with Glide and, once it is ready, crops part of it into an
 * ImageView or puts it in front of a TextView's text as an image span. Loading is asynchronous, so
 * the target changes only when onResourceReady runs. Crop positions use ratios from getFloat. Any
 * exception while cropping is printed and swallowed, and the view stays as it was.
 */
package com.ixrenix.android.webApp.utils.homeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.span.QMUIMarginImageSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GlideUtils {

    /**
     * The crop starts at x = 0.48 of the width when isLeftRight is set, or 0 otherwise, and at y =
     * 0.51 of the height. It is a square with sides 0.11 of the height. BigDecimal keeps the
     * float's exact binary value, so intValue truncates just below. A 1000x700 bitmap gives origin
     * (479, 356) and side 76.
     */
    public static void setBitmap(Context context, ImageView imageView, String url, boolean isLeftRight) {
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    int h = resource.getHeight();
                    int w = resource.getWidth();
                    float fh = getFloat(18, 35);
                    BigDecimal jh = new BigDecimal(fh);
                    int mH = jh.multiply(new BigDecimal(h)).intValue();

                    float fwd = getFloat(83, 174);
                    BigDecimal jWd = new BigDecimal(fwd);
                    int mWd = isLeftRight ? jWd.multiply(new BigDecimal(w)).intValue() : 0;

                    float fSize = getFloat(2, 19);
                    BigDecimal jSize = new BigDecimal(fSize);

                    int mSize = jSize.multiply(new BigDecimal(h)).intValue();
                    // createBitmap throws if the square runs past the bitmap edge; the catch below
                    // handles that.
                    Bitmap bitmap = Bitmap.createBitmap(resource, mWd, mH, mSize, mSize);
                    imageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a/b rounded half-up to two decimals, e.g. getFloat(18, 35) = 0.514… → 0.51, and
     * getFloat(2, 19) = 0.105… → 0.11.
     */
    private static float getFloat(float a, float b) {
        BigDecimal jh = new BigDecimal(a);
        BigDecimal bh = new BigDecimal(b);
        return jh.divide(bh, 2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Crops from x = 0.48 of the width (or 0) at y = 0, in a fixed size of 25x12 dp. The crop is
     * wrapped in a drawable with the same size and a 1 px top offset. The view's current text is
     * read when the bitmap arrives, so the image goes in front of whatever text is shown then.
     */
    public static void setBitmap2(Context mContext, TextView textView, String url, boolean isLeftRight) {
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    int h = resource.getHeight();
                    int w = resource.getWidth();
                    float fh = getFloat(18, 35);
                    BigDecimal jh = new BigDecimal(fh);
                    int mH = jh.multiply(new BigDecimal(h)).intValue();
                    float fwd = getFloat(83, 174);
                    BigDecimal jWd = new BigDecimal(fwd);

                    int mWd = isLeftRight ? jWd.multiply(new BigDecimal(w)).intValue() : 0;

                    float fSize = getFloat(2, 19);
                    BigDecimal jSize = new BigDecimal(fSize);
                    int mSize = jSize.multiply(new BigDecimal(h)).intValue();

                    Bitmap bitmap = Bitmap.createBitmap(resource, mWd, 0, SizeUtils.dp2px(25), SizeUtils.dp2px(12));


                    Drawable drawable = new BitmapDrawable(bitmap);
                    int size = QMUIDisplayHelper.dp2px(mContext, 20);
                    drawable.setBounds(0, 1, SizeUtils.dp2px(25), SizeUtils.dp2px(12));
                    String text = textView.getText().toString();
                    SpannableString spannableString = new SpannableString("[margin]" + text);
                    QMUIMarginImageSpan imageSpan = new QMUIMarginImageSpan(drawable, -100, 0, QMUIDisplayHelper.dp2px(mContext, 18));
                    // The span covers 0 to 8, which is exactly the "[margin]" placeholder, so the
                    // image replaces those characters and the original text follows it.
                    spannableString.setSpan(imageSpan, "[margin]".length() - "[margin]".length(), "[margin]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same x as setBitmap, but always starts at y = 0 and cuts a fixed 27x27 dp square.
     */
    public static void setBitmap3(Context context, ImageView imageView, String url, boolean isLeftRight) {
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    int h = resource.getHeight();
                    int w = resource.getWidth();
                    float fh = getFloat(18, 35);
                    BigDecimal jh = new BigDecimal(fh);
                    int mH = jh.multiply(new BigDecimal(h)).intValue();

                    float fwd = getFloat(83, 174);
                    BigDecimal jWd = new BigDecimal(fwd);
                    int mWd = isLeftRight ? jWd.multiply(new BigDecimal(w)).intValue() : 0;

                    float fSize = getFloat(2, 19);
                    BigDecimal jSize = new BigDecimal(fSize);

                    int mSize = jSize.multiply(new BigDecimal(h)).intValue();
                    Bitmap bitmap = Bitmap.createBitmap(resource, mWd, 0, SizeUtils.dp2px(27), SizeUtils.dp2px(27));
                    imageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
