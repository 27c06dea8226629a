/*
 * ImageSpan that draws its drawable centred on the text line instead of on the baseline. Only draw
 * is changed, and the constructors pass straight through to ImageSpan.
 */
package com.ixrenix.android.webApp.utils.homeUtils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 描述：汉字图片垂直居中方式
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The line centre is y plus half of (ascent + descent), with ascent negative; half the
        // drawable height is then taken off. For example, y=40, ascent=-30, descent=8 and a
        // drawable bottom of 20 give (80-22)/2-10 = 19. save and restore keep the translate from
        // moving later drawing.
        int transY = (y + y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
