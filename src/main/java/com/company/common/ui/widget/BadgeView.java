/*
 * Draws a badge on top of whatever the base text view draws. The badge is a dot or a rounded pill,
 * red with white bold text by default, placed beside the view's own text or beside its top
 * compound drawable. Chained setters store a value and call refresh(), which remeasures non-empty
 * badge text and invalidates the view. onDraw then calls drawIconBadge when init() captured a top
 * drawable and drawTextBadge otherwise. A null badge text draws nothing, an empty one draws a
 * plain dot, and any other text draws a pill.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.blankj.utilcode.util.SizeUtils;
import com.company.common.R;
import com.company.common.util.DimenUtils;

public class BadgeView extends TextViewBase {

    private String text;
    /**
     * Set in updateTextMetrics and used both as the badge text height and as its baseline y. It
     * keeps the value from the last non-empty text when the text becomes empty.
     */
    private float textHeight;
    private float textWidth;
    private Paint textPaint;
    private Paint bgPaint;
    private float textSize;
    private int bgColor;
    private int textColor;
    private int offsetX;
    private int offsetY;
    private int padding;
    private int badgeNumber;
    private boolean badgeEnabled;
    private int gravity = Gravity.CENTER;
    private boolean showPlus;
    /**
     * The top compound drawable, taken once in init(). When it is present, the badge is placed
     * against its intrinsic width instead of the view's own text width.
     */
    private Drawable iconDrawable;
    private Drawable[] compoundDrawables;

    private RectF badgeRect;

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (iconDrawable != null && text != null) {
            // Reapplied on every draw so that a change made by setBadgeEnabled takes effect: the
            // blur is 2dp when enabled and 0 otherwise.
            applyShadow(badgeEnabled, bgPaint);

            float offSize = getOffSize();

            // Raises offsetY, and keeps it raised for later draws, so the pill top (offsetY -
            // padding) is never above -getOffSize(). For example, padding 12, offSize 4 and
            // offsetY 0 give offsetY 8.
            if (padding > offSize && padding - offSize > offsetY) {
                offsetY = (int) (padding - offSize);
            }

            drawIconBadge(canvas);
        } else if ((iconDrawable == null) && text != null) {
            applyShadow(badgeEnabled, bgPaint);

            float offSize = getOffSize();

            if (padding > offSize && padding - offSize > offsetY) {
                offsetY = (int) (padding - offSize);
            }

            drawTextBadge(canvas);
        }
    }

    private void drawTextBadge(Canvas canvas) {
        // With CENTER gravity the badge is centred on (getWidth() + ownTextWidth) / 2. For
        // example, a width of 200 and own text 80 wide give x = 140.
        float ownTextWidth = getPaint().measureText(getText().toString());

        // Empty text draws a circle of radius textHeight/2 + padding. Because refresh() skips
        // measuring empty text, textHeight is whatever the last shown number left, or 0 before any
        // number, which makes the dot just padding in radius.
        if (text.length() == 0) {
            if (gravity == Gravity.CENTER) {
                canvas.drawCircle((getWidth() + ownTextWidth) / 2 + offsetX, textHeight / 2 + offsetY, textHeight / 2 + padding, bgPaint);
            } else if (gravity == Gravity.RIGHT) {
                canvas.drawCircle(getWidth() - textWidth / 2 - padding, textHeight / 2 + offsetY, textHeight / 2 + padding, bgPaint);
            } else if (gravity == Gravity.LEFT) {
                canvas.drawCircle(textWidth / 2 + padding, textHeight / 2 + offsetY, textHeight / 2 + padding, bgPaint);
            }
        } else {
            // The pill spans textWidth + 2*padding around the centre x, and textHeight + 2*padding
            // vertically starting at -padding + offsetY. RIGHT and LEFT replace only the
            // horizontal span, pinning it to a view edge and ignoring offsetX.
            badgeRect.left = (getWidth() + ownTextWidth) / 2 - textWidth / 2 - padding + offsetX;
            badgeRect.right = (getWidth() + ownTextWidth) / 2 + textWidth / 2 + padding + offsetX;
            badgeRect.top = -padding + offsetY;
            badgeRect.bottom = textHeight + padding + offsetY;

            if (gravity == Gravity.RIGHT) {
                badgeRect.left = getWidth() - textWidth - padding * 2;
                badgeRect.right = getWidth();
            } else if (gravity == Gravity.LEFT) {
                badgeRect.left = 0;
                badgeRect.right = textWidth + padding * 2;
            }

            // The corner radius equals half the pill height, so both ends are full semicircles.
            canvas.drawRoundRect(badgeRect, textHeight / 2 + padding, textHeight / 2 + padding, bgPaint);
        }
        if (gravity == Gravity.RIGHT) {
            // The x values put the text one padding inside the pill's edge. The baseline at
            // textHeight + offsetY places the text inside the pill's vertical span.
            canvas.drawText(text, getWidth() - textWidth - padding, textHeight + offsetY, textPaint);
        } else if (gravity == Gravity.LEFT) {
            canvas.drawText(text, padding, textHeight + offsetY, textPaint);
        } else {
            canvas.drawText(text, (getWidth() + ownTextWidth) / 2 - textWidth / 2 + offsetX, textHeight + offsetY, textPaint);
        }
    }

    /**
     * Same layout as drawTextBadge, except that the CENTER position uses the top drawable's
     * intrinsic width in place of the own text width.
     */
    private void drawIconBadge(Canvas canvas) {
        if (text.length() == 0) {
            if (gravity == Gravity.CENTER) {
                canvas.drawCircle(
                        (getWidth() + iconDrawable.getIntrinsicWidth()) / 2 + offsetX, textHeight / 2 + offsetY,
                        textHeight / 2 + padding, bgPaint);
            } else if (gravity == Gravity.RIGHT) {
                canvas.drawCircle(getWidth() - textWidth / 2 - padding, textHeight / 2 + offsetY, textHeight / 2 + padding, bgPaint);
            } else if (gravity == Gravity.LEFT) {
                canvas.drawCircle(textWidth / 2 + padding, textHeight / 2 + offsetY, textHeight / 2 + padding, bgPaint);
            }
        } else {
            badgeRect.left = (getWidth() + iconDrawable.getIntrinsicWidth()) / 2 - textWidth / 2 - padding + offsetX;
            badgeRect.right = (getWidth() + iconDrawable.getIntrinsicWidth()) / 2 + textWidth / 2 + padding
                    + offsetX;
            badgeRect.top = -padding + offsetY;
            badgeRect.bottom = textHeight + padding + offsetY;
            if (gravity == Gravity.RIGHT) {
                badgeRect.left = getWidth() - textWidth - padding * 2;
                badgeRect.right = getWidth();
            } else if (gravity == Gravity.LEFT) {
                badgeRect.left = 0;
                badgeRect.right = textWidth + padding * 2;
            }

            canvas.drawRoundRect(badgeRect, textHeight / 2 + padding, textHeight / 2 + padding, bgPaint);
        }
        if (gravity == Gravity.RIGHT) {
            canvas.drawText(text, getWidth() - textWidth - padding, textHeight + offsetY, textPaint);
        } else if (gravity == Gravity.LEFT) {
            canvas.drawText(text, padding, textHeight + offsetY, textPaint);
        } else {
            canvas.drawText(text, (getWidth() + iconDrawable.getIntrinsicWidth()) / 2 - textWidth / 2 + offsetX,
                    textHeight + offsetY, textPaint);
        }
    }

    /**
     * Maps a count to badge text: a negative count hides the badge, 0 shows a dot, and 1 to 99
     * show the number. Above 99 the text is "99+" only if showPlus was set before this call,
     * because setShowPlus does not rebuild the text.
     */
    public BadgeView setBadgeNumber(int number) {
        badgeNumber = number;
        if (badgeNumber < 0) {
            text = null;
        } else if (badgeNumber > 99) {
            text = showPlus ? "99+" : String.valueOf(badgeNumber);
        } else if (badgeNumber > 0 && badgeNumber <= 99) {
            text = String.valueOf(badgeNumber);
        } else if (badgeNumber == 0) {
            text = "";
        }
        return refresh();
    }

    public BadgeView setBadgeText(String text) {
        this.text = text;
        return refresh();
    }

    private BadgeView refresh() {
        if (!TextUtils.isEmpty(text)) {
            updateTextMetrics();
        }
        invalidate();
        return this;
    }

    private void updateTextMetrics() {
        // Ascent is negative and descent positive, so this is the ascent's size minus the descent;
        // for example, ascent -30 and descent 8 give 22.
        textHeight = Math.abs(textPaint.getFontMetrics().descent + textPaint.getFontMetrics().ascent);
        textWidth = textPaint.measureText(text);
    }

    /**
     * Gives the shadow a fixed offset of 1dp right and 1.5dp down; a blur radius of 0 removes the
     * shadow layer from the paint.
     */
    private void applyShadow(boolean enabled, Paint p) {
        int upx = SizeUtils.dp2px(1);
        int upy = SizeUtils.dp2px(1.5f);
        int blur = enabled ? SizeUtils.dp2px(2) : 0;
        p.setShadowLayer(blur, upx, upy, 0x33000000);
    }

    @Override
    void init() {
        super.init();
        // The whole view renders in software, which setShadowLayer on shapes such as the badge
        // background needs on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        textSize = DimenUtils.getDimension(R.dimen.badge_radio_button_text_size);
        padding = SizeUtils.dp2px(4);
        badgeEnabled = true;
        bgColor = Color.RED;
        textColor = Color.WHITE;
        offsetX = 0;
        offsetY = 0;
        textWidth = 0;
        textHeight = 0;
        badgeRect = new RectF(0, 0, 0, 0);
        // Index 1 is the top drawable in left, top, right, bottom order. It is read only here, so
        // drawables set later do not move the badge.
        compoundDrawables = getCompoundDrawables();
        if (compoundDrawables[1] != null) {
            iconDrawable = compoundDrawables[1];
        }

        // setup text paint

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setFakeBoldText(true);
        // With SRC_IN, text pixels are kept only where something is already drawn, so the label
        // shows over the badge background.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // setup bg paint

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setDither(true);
        bgPaint.setColor(bgColor);

        applyShadow(badgeEnabled, bgPaint);

    }

    public BadgeView setBadgeTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
        return refresh();
    }

    /**
     * Only CENTER, RIGHT and LEFT are handled. Other values are drawn like CENTER, except that an
     * empty badge draws no dot.
     */
    public BadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return refresh();
    }

    public BadgeView setBadgePadding(int padding) {
        this.padding = padding;
        return refresh();
    }

    public BadgeView setBadgeEnabled(boolean badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
        return refresh();
    }

    public BadgeView setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
        bgPaint.setColor(this.bgColor);
        return refresh();
    }

    public BadgeView setBadgeTextColor(int badgeTextColor) {
        this.textColor = badgeTextColor;
        textPaint.setColor(this.textColor);
        return refresh();
    }

    /**
     * offsetX shifts only the CENTER-gravity pill and text. offsetY applies to every gravity and
     * may be raised by onDraw.
     */
    public BadgeView setOffsetX(int lx) {
        offsetX = lx;
        return refresh();
    }

    public BadgeView setOffsetY(int ly) {
        offsetY = ly;
        return refresh();
    }

    public BadgeView setShowPlus(boolean showPlus){
        this.showPlus = showPlus;
        return refresh();
    }
}
