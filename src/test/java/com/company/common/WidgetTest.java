/*
 * Robolectric tests for the shared custom widgets. Each test builds a widget on the test's
 * activity, then either lays it out at an exact size or draws it into a bitmap-backed canvas whose
 * ShadowCanvas records every draw call, or feeds it touch events and looper time. The drawing
 * checks read recorded text, rounded rectangles, circles and shader matrices by index, so they
 * depend on the order in which each widget issues its draw calls.
 */
package com.company.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import com.company.common.base.AppContext;
import com.company.common.ui.widget.AutoScrollView;
import com.company.common.ui.widget.BadgeView;
import com.company.common.ui.widget.CircularImageView;
import com.company.common.ui.widget.ClickImageView;
import com.company.common.ui.widget.RoundImageView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class WidgetTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity that has
     * been through create, start and resume; the widgets use it only as their Context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * EXACTLY specs make a widget that honours them measure to exactly the given size, and layout
     * then places it at the origin; widgets that size their shapes from their bounds need this
     * before they draw.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * The bitmap matches the layout size so nothing is clipped; the returned shadow lets callers
     * read each recorded primitive by index, e.g. getDrawnRoundRect(0) is the first rounded
     * rectangle drawn.
     */
    private static ShadowCanvas draw(View view, int width, int height) {
        layout(view, width, height);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /**
     * Builds the expected shader local matrix; Matrix equality compares all nine values, so any
     * translation would make it differ.
     */
    private static Matrix scale(float factor) {
        Matrix m = new Matrix();
        m.setScale(factor, factor);
        return m;
    }

    /**
     * Reads the last text drawn, so this relies on the badge label being the final text call; the
     * 60x30 size only needs to be non-zero for the bitmap.
     */
    private static String badgeText(BadgeView badge) {
        ShadowCanvas canvas = draw(badge, 60, 30);
        return canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1).text;
    }

    @Test
    public void badgeShowsTheCountAndPlusOver99OnlyWhenAsked() {
        BadgeView badge = new BadgeView(activity);
        // setBadgeNumber and setShowPlus return the badge, so calls chain; without setShowPlus a
        // count of 120 is drawn in full, and with it the same count becomes 99+.
        assertEquals("5", badgeText(badge.setBadgeNumber(5)));
        assertEquals("120", badgeText(badge.setBadgeNumber(120)));
        assertEquals("99+", badgeText(badge.setShowPlus(true).setBadgeNumber(120)));
    }

    @Test
    public void roundAndCircularImagesDrawFromTheirAttributes() {
        // Attributes are a round_rect type, centerCrop scaling, the top_left corner turned off and
        // a 6px corner radius.
        RoundImageView round = new RoundImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "round_rect").addAttribute(R.attr.scale, "centerCrop").addAttribute(R.attr.top_left, "false")
                .addAttribute(R.attr.borderRadius, "6px").build());
        round.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        ShadowCanvas canvas = draw(round, 40, 40);
        assertEquals(6f, canvas.getDrawnRoundRect(0).rx, 0);
        Matrix crop = new Matrix();
        // centerCrop of a 10x10 bitmap into a 40x40 view scales by max(40/10, 40/10) = 4 with no
        // offset, so the shader's local matrix must equal scale(4).
        canvas.getDrawnRoundRect(0).paint.getShader().getLocalMatrix(crop);
        assertEquals(scale(4), crop);
        // With top_left off, exactly one plain rectangle is recorded, and its right edge at 6
        // matches the corner radius.
        assertEquals(1, canvas.getRectPaintHistoryCount());
        assertEquals(6f, canvas.getDrawnRect(0).right, 0);

        CircularImageView circular = new CircularImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.civShape, "circle").addAttribute(R.attr.civBorder, "2px").build());
        circular.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // A 40x20 view gives a short side of 20, and the asserted radius is half of that, 10.
        assertEquals(10f, draw(circular, 40, 20).getDrawnCircle(0).radius, 0);
    }

    @Test
    public void imagesDrawColourDrawablesAndATypeSetAfterLayout() {
        // With no attributes the default type draws a circle, and a ColorDrawable, which has no
        // bitmap of its own, still produces one circle paint.
        RoundImageView round = new RoundImageView(activity, Robolectric.buildAttributeSet().build());
        round.setImageDrawable(new ColorDrawable(Color.RED));
        assertEquals(1, draw(round, 40, 40).getCirclePaintHistoryCount());
        // The type changes after the view was already drawn; the next draw must use a rounded rect
        // spanning the full 40px width.
        round.setType(RoundImageView.TYPE_ROUND_RECT);
        assertEquals(40f, draw(round, 40, 40).getDrawnRoundRect(0).right, 0);

        CircularImageView square = new CircularImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.civShape, "square").build());
        square.setImageDrawable(new ColorDrawable(Color.RED));
        // The square shape must record a bitmap draw in the canvas description, even though the
        // source was a plain colour drawable.
        assertTrue(draw(square, 40, 40).getDescription().contains("Bitmap"));
    }

    @Test
    public void clickImageDarkensWhilePressedAndClicksOnRelease() {
        ClickImageView image = new ClickImageView(activity);
        // A one-element array because the lambda can only capture effectively final locals.
        final int[] clicks = {0};
        image.setOnClickListener(v -> clicks[0]++);
        // DOWN at (1,1) at time 0 must set a darkening colour filter; UP at the same point at time
        // 10 must clear it and fire the click listener exactly once.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(image.getColorFilter());
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(image.getColorFilter());
        assertEquals(1, clicks[0]);
    }

    @Test
    public void autoScrollViewScrollsDownWhenItsBottomRisesAsTheKeyboardOpens() {
        AutoScrollView scroll = new AutoScrollView(activity);
        View form = new View(activity);
        // A 600px child in a 300px viewport; the second layout shrinks the viewport to 200px, as a
        // keyboard opening would.
        form.setMinimumHeight(600);
        scroll.addView(form);
        layout(scroll, 100, 300);
        layout(scroll, 100, 200);
        // One second of looper time runs whatever the view posted on the size change, and
        // computeScroll applies the scroll position. The expected 400 is the child height 600
        // minus the new viewport height 200, i.e. the bottom of the content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll();
        assertEquals(400, scroll.getScrollY());
    }
}
