/*
 * Draws its drawable either as a circle inside an optional solid ring or as a rounded rectangle
 * with an optional border, chosen by the civShape attribute; any other shape falls back to normal
 * image view drawing. Each draw converts the drawable to a bitmap and masks a new ARGB bitmap of
 * the wanted shape with SRC_IN, then draws that result to the canvas. One Paint and the bounds,
 * srcRect and dstRect rectangles are shared by onDraw and the crop helpers. For that reason each
 * helper clears the xfermode it set, and onDraw resets the paint at the end.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ConvertUtils;
import com.company.common.R;

public class CircularImageView extends AppCompatImageView {

    /**
     * civShape values: 0 draws as a plain image view, 1 as a circle, and 2 as a rounded rectangle.
     */
    private static final int SHAPE_DEFAULT = 0;
    private static final int SHAPE_CIRCLE = 1;
    private static final int SHAPE_SQUARE = 2;

    private static final int DEFAULT_BORDER_COLOR = 0xffffffff;
    private static final int DEFAULT_ROUND_RADIUS = 10;

    private static final Xfermode SRC_IN_MODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private static final Xfermode SRC_OVER_MODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

    private int shape;

    private int borderWidth;

    private int borderColor;

    private int roundRadius;

    private Rect bounds = new Rect();
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private RectF roundRectF = new RectF();

    private Paint paint = new Paint();

    /**
     * Reads no attributes, so shape stays 0 and the view draws like a plain image view.
     */
    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView);

        shape = typedArray.getInt(R.styleable.CircularImageView_civShape, SHAPE_DEFAULT);

        borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircularImageView_civBorder, 0);

        borderColor = typedArray.getColor(R.styleable.CircularImageView_civBorderColor, DEFAULT_BORDER_COLOR);

        roundRadius = typedArray.getDimensionPixelSize(R.styleable.CircularImageView_civRoundRadius, dpToPx(context, DEFAULT_ROUND_RADIUS));

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shape == SHAPE_CIRCLE) {
            Drawable drawable = getDrawable();

            if (drawable != null) {
                Bitmap bitmap = ConvertUtils.drawable2Bitmap(drawable);
                // The image circle is inset by borderWidth on every side, which leaves that width
                // of the ring drawn beneath it visible.
                final int borderWidth = this.borderWidth;

                bounds.left = borderWidth;
                bounds.top = borderWidth;
                bounds.right = getWidth() - borderWidth;
                bounds.bottom = getHeight() - borderWidth;
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);

                // circleCrop overwrites dstRect, so dstRect is computed only after this call.
                Bitmap tempBitmap = circleCrop(bitmap);

                // Picks the central square of the masked bitmap, which is where its circle lies.
                setCenterSquareRect(tempBitmap, srcRect);

                if (tempBitmap != null) {
                    int w;
                    // dstRect is the largest square centred in bounds. For example, a 200x300 view
                    // with border 10 gives 180x280 bounds, the portrait case, and a dstRect from
                    // (10, 60) to (190, 240).
                    boolean portrait = bounds.width() < bounds.height();

                    if (portrait) {
                        w = bounds.width();
                        dstRect.left = bounds.left;
                        dstRect.top = bounds.top + (bounds.height() - bounds.width()) / 2;
                    } else {
                        w = bounds.height();
                        dstRect.left = bounds.left + (bounds.width() - bounds.height()) / 2;
                        dstRect.top = bounds.top;
                    }
                    dstRect.right = dstRect.left + w;
                    dstRect.bottom = dstRect.top + w;
                    if (borderWidth != 0) {
                        int width = getWidth();
                        int height = getHeight();
                        // The ring is a filled circle of radius min(width, height)/2 in
                        // borderColor. The image circle drawn over it has a radius smaller by
                        // borderWidth, which leaves the ring visible.
                        int radius = width < height ? width / 2 : height / 2;
                        paint.setColor(borderColor);
                        canvas.drawCircle(width / 2, height / 2, radius, paint);
                        paint.setXfermode(SRC_OVER_MODE);
                    }
                    canvas.drawBitmap(tempBitmap, srcRect, dstRect, paint);
                }
            }

        } else if (shape == SHAPE_SQUARE) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int width = getWidth();
                int height = getHeight();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);

                Bitmap tempBitmap = roundRectCrop(ConvertUtils.drawable2Bitmap(drawable), width, height);
                dstRect.left = 0;
                dstRect.top = 0;
                dstRect.right = width;
                dstRect.bottom = height;
                canvas.drawBitmap(tempBitmap, null, dstRect, paint);
            }
        } else {
            super.onDraw(canvas);
        }
        // Clears anti-aliasing, colour, xfermode and any STROKE style set by roundRectCrop, so the
        // next draw starts from a default paint.
        paint.reset();
    }

    /**
     * Returns a bitmap the size of the source that keeps only the pixels inside its largest
     * centred circle, with the rest transparent. The mask colour matters only through its alpha,
     * since SRC_IN keeps the source's colours.
     */
    private Bitmap circleCrop(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float radius = width < height ? width / 2 : height / 2;
        paint.setColor(0xffff0000);
        canvas.drawCircle(width / 2, height / 2, radius, paint);
        paint.setXfermode(SRC_IN_MODE);
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = width;
        dstRect.bottom = height;
        // dstRect matches the source size here, so the source is drawn 1:1 onto the mask.
        canvas.drawBitmap(source, null, dstRect, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Builds a width x height bitmap in three steps: a rounded-rect mask, then the source's crop
     * scaled into it, then an optional border. It also overwrites bounds, and width and height
     * must be above zero for Bitmap.createBitmap.
     */
    private Bitmap roundRectCrop(Bitmap source, int width, int height) {
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        Bitmap bitmap = Bitmap.createBitmap(width, height,  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        roundRectF.set(bounds);
        paint.setColor(0xffff0000);
        canvas.drawRoundRect(roundRectF, roundRadius, roundRadius, paint);
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();
        // Largest centred part of the source that has the view's aspect ratio
        int desiredHeight = bitmapWidth * height / width;
        int desiredWidth;
        // For example, a 400x300 source in a 200x200 view gives desiredHeight 400, which exceeds
        // 300. The crop becomes 300x300 and, in the else branch below, starts at left 50, giving
        // srcRect (50, 0, 350, 300).
        if (desiredHeight > bitmapHeight) {
            desiredWidth = bitmapHeight * width / height;
            desiredHeight = bitmapHeight;
        } else {
            desiredWidth = bitmapWidth;
        }
        if (desiredWidth == bitmapWidth) {
            srcRect.left = 0;
            srcRect.right = desiredWidth;
            // Adding 0.5f rounds the centring offset; for example, 301 spare pixels give an offset
            // of 151.
            srcRect.top = (int)(((float) bitmapHeight - desiredHeight) / 2 + 0.5f);
            srcRect.bottom = srcRect.top + desiredHeight;
        } else {
            srcRect.top = 0;
            srcRect.bottom = desiredHeight;
            srcRect.left = (int)(((float) bitmapWidth - desiredWidth) / 2 + 0.5f);
            srcRect.right = srcRect.left + desiredWidth;
        }
        paint.setXfermode(SRC_IN_MODE);
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = width;
        dstRect.bottom = height;
        canvas.drawBitmap(source, srcRect, dstRect, paint);
        // SRC_IN is still active, so the stroke lands only on pixels already inside the rounded
        // shape. The stroke is centred on the rect's edge, so its outer half falls outside the
        // shape and is not drawn.
        if (borderWidth != 0) {
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(roundRectF, roundRadius, roundRadius, paint);
        }
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Writes into rect the central square of the bitmap, with side min(width, height); for
     * example, a 300x200 bitmap gives (50, 0, 250, 200).
     */
    private void setCenterSquareRect(Bitmap bitmap, Rect rect) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        boolean portrait = false;
        if (bitmapWidth < bitmapHeight) {
            portrait = true;
        }

        if (!portrait) {
            rect.left = (bitmapWidth - bitmapHeight) / 2;
            rect.top = 0;
            rect.right = rect.left + bitmapHeight;
            rect.bottom = rect.top + bitmapHeight;
        } else {
            rect.left = 0;
            rect.top = (bitmapHeight - bitmapWidth) / 2;
            rect.right = rect.left + bitmapWidth;
            rect.bottom = rect.top + bitmapWidth;
        }
    }

    /**
     * Rounds half up; for example, 10dp at density 2.75 gives 28 px.
     */
    private int dpToPx(Context context, float val) {
        return (int) (val * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
