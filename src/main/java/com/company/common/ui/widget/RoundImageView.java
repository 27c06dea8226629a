/*
 * Clips its drawable to a circle or a rounded rectangle by filling that shape with a BitmapShader
 * built from the drawable. Circle mode forces a square measured size in onMeasure and scales the
 * bitmap so its shorter side matches the diameter. Round-rect mode scales the bitmap to cover or
 * stretch over the view and can square off chosen corners. onSizeChanged supplies the rectangle
 * onDraw fills, the shader is rebuilt on every draw, and type and radius are kept across state
 * saving in a Bundle.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.company.common.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * Corner flags for round-rect mode; a false flag squares that corner off in onDraw.
     */
    private boolean cornerTopLeft = true; //default true
    private boolean cornerTopRight = true; //default true
    private boolean cornerBottomLeft = true; //default true
    private boolean cornerBottomRight = true;

    private int borderRadius;
    private static final int DEFAULT_BORDER_RADIUS = 10;
    private static final String KEY_STATE_INSTANCE = "state_instance";
    private static final String KEY_STATE_TYPE = "state_type";
    private static final String KEY_STATE_BORDER_RADIUS = "state_border_radius";

    private int type = TYPE_CIRCLE;

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND_RECT = 1;

    /**
     * The field default is center crop, but the constructor reads the scale attribute with a
     * fit-XY default, so an XML view without that attribute stretches.
     */
    private int scaleType = SCALE_CENTER_CROP;
    public static final int SCALE_CENTER_CROP = 0;
    public static final int SCALE_FIT_XY = 1;

    private Matrix matrix = null;
    private Paint paint = null;

    private BitmapShader shader;

    /**
     * Set only in onMeasure in circle mode; onDraw centres the circle at (radius, radius).
     */
    private int radius;
    private int diameter;

    private RectF roundRect;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        type = ta.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
        scaleType = ta.getInt(R.styleable.RoundImageView_scale, SCALE_FIT_XY);
        cornerTopLeft = ta.getBoolean(R.styleable.RoundImageView_top_left, true);
        cornerTopRight = ta.getBoolean(R.styleable.RoundImageView_top_right, true);
        cornerBottomLeft = ta.getBoolean(R.styleable.RoundImageView_bottom_left, true);
        cornerBottomRight = ta.getBoolean(R.styleable.RoundImageView_bottom_right, true);

        borderRadius = ta.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_RADIUS, getResources().getDisplayMetrics()));
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // For example, a measured 200x150 gives diameter 150 and radius 75, and the view is
            // then measured as 150x150.
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // The matrix only scales and never translates, so the scaled bitmap is anchored at the
        // view's top-left and any overflow is cut on the right or bottom.
        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            // For example, a 300x600 bitmap with diameter 150 scales by 0.5 to 150x300, so the
            // circle shows its top part.
            scale = diameter * 1.0f / Math.min(bitmap.getWidth(), bitmap.getHeight());
            matrix.setScale(scale, scale);
        } else if (type == TYPE_ROUND_RECT) {
            float scaleX = getWidth() * 1.0f / bitmap.getWidth();
            float scaleY = getHeight() * 1.0f / bitmap.getHeight();

            // Center crop uses the larger factor so both sides are covered. For example, a 100x100
            // bitmap in a 200x100 view becomes 200x200 under center crop, while fit-XY stretches
            // it to 200x100.
            scale = Math.max(scaleX, scaleY);

            if (scaleType == SCALE_CENTER_CROP) {
                matrix.setScale(scale, scale);
            } else if (scaleType == SCALE_FIT_XY) {
                matrix.setScale(scaleX, scaleY);
            }
        }

        // CLAMP repeats the edge pixels wherever the scaled bitmap is smaller than the shape.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        updateShader();

        if (type == TYPE_ROUND_RECT) {
            canvas.drawRoundRect(roundRect, borderRadius, borderRadius, paint);

            // Square off the left top corner
            if (!cornerTopLeft) {
                // The corner squares use the same shader paint, so they fill with the image pixels
                // lying beneath them.
                canvas.drawRect(0, 0, borderRadius, borderRadius, paint);
            }
            // Square off the right top corner
            if (!cornerTopRight) {
                canvas.drawRect(roundRect.right - borderRadius, 0, roundRect.right, borderRadius, paint);
            }
            // Square off the left bottom corner
            if (!cornerBottomLeft) {
                canvas.drawRect(0, roundRect.bottom - borderRadius, borderRadius, roundRect.bottom, paint);
            }
            // Square off the right bottom corner
            if (!cornerBottomRight) {
                //画右下角的矩形
                canvas.drawRect(roundRect.right - borderRadius, roundRect.bottom - borderRadius, roundRect.right, roundRect.bottom, paint);
            }
        } else {
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // onDraw's round-rect path reads this rectangle, so it is rebuilt here whenever the size
        // changes.
        roundRect = new RectF(0, 0, w, h);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Non-bitmap drawables are rendered at their intrinsic size, clamped to at least 1x1
        // because intrinsic sizes can be -1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Only type and borderRadius are saved; scale type and corner flags come from the
        // attributes again when the view is recreated.
        bundle.putParcelable(KEY_STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(KEY_STATE_TYPE, type);
        bundle.putInt(KEY_STATE_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_STATE_INSTANCE));
            this.type = bundle.getInt(KEY_STATE_TYPE);
            this.borderRadius = bundle.getInt(KEY_STATE_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Takes dp and stores pixels, whereas the borderRadius attribute is read as a pixel dimension.
     */
    public void setBorderRadius(int borderRadius) {
        this.borderRadius = dpToPx(borderRadius);
        invalidate();
    }

    /**
     * Overloads ImageView.setScaleType with an int; values other than the two SCALE_ constants are
     * ignored.
     */
    public void setScaleType(int scaleType) {
        if (scaleType != SCALE_CENTER_CROP && scaleType != SCALE_FIT_XY) {
            return;
        }

        this.scaleType = scaleType;
        invalidate();
    }

    public void setType(int type) {
        if (type != TYPE_ROUND_RECT && type != TYPE_CIRCLE) {
            return;
        }

        this.type = type;
        // A new layout is requested because circle mode changes the measured size.
        requestLayout();
        invalidate();
    }

    /**
     * Truncates rather than rounds; for example, 10dp at density 2.75 gives 27 px.
     */
    private int dpToPx(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }
}
