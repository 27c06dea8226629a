/*
 * Builds rectangle GradientDrawables and press-state StateListDrawables for backgrounds set in
 * code.
 */
package com.company.common.util;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import androidx.annotation.ColorInt;

import com.company.common.R;

public class DrawableUtils {

    public static Drawable createShape(@ColorInt int colorFill, float corner) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(colorFill);
        // corner is one radius in pixels, applied to all four corners.
        shape.setCornerRadius(corner);
        return shape;
    }

    public static Drawable createPressedDrawable(@ColorInt int color) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // The pressed color is the input blended 5% of the way toward the black color resource, a
        // slightly darker shade of the same color.
        int evaluate = (int) evaluator.evaluate(0.05f, color, DimenUtils.getColor(R.color.black));
        return createSelector(color, evaluate);
    }

    public static Drawable createSelector(@ColorInt int colorNormal, @ColorInt int colorPressed) {
        return createSelector(createSolidDrawable(colorNormal), createSolidDrawable(colorPressed));
    }

    public static Drawable createSolidDrawable(@ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable createSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable sld = new StateListDrawable();
        // The pressed state must be added first: a StateListDrawable uses the first matching
        // entry, and the empty state set matches every state.
        sld.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        sld.addState(new int[]{}, normalDrawable);
        return sld;
    }

    private static void applyFadeAnimation(StateListDrawable sld) {
        // Fade durations are set only above GINGERBREAD_MR1, giving 500 ms enter and exit fades
        // between states.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            sld.setEnterFadeDuration(500);
            sld.setExitFadeDuration(500);
        }
    }
}
