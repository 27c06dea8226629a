/*
 * Tests the small utilities: JSON parsing and key lookup, resource and emptiness helpers, manifest
 * meta-data, click throttling, the activity stack, notifications, the safe dialog helper and the
 * view adder. Several tests check threading. Work started on a plain thread through onOtherThread
 * must not take effect until the main looper is idled. Time-based helpers are driven both by real
 * sleeps and by Robolectric's system clock.
 */
package com.company.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import com.company.common.base.AppContext;
import com.company.common.util.ActivityStack;
import com.company.common.util.ClickHelper;
import com.company.common.util.DimenUtils;
import com.company.common.util.DrawableUtils;
import com.company.common.util.EmptyUtils;
import com.company.common.util.JsonUtils;
import com.company.common.util.NotificationHelper;
import com.elrolix.dialog.SafeDialogHandle;
import java.time.Duration;
import java.util.ArrayList;
import org.jetbrains.anko.AnkoContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.ui.views.ViewAdder;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UtilTest {
    /**
     * Read back by name through getStaticIntField; a name with no such field gives -1.
     */
    public static final int CODE = 7;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Plain data type for the JSON round trip; the serialized text lists model, then price.
     */
    static class Repair {
        String model;
        int price;
    }

    /**
     * Runs r on a new thread and waits for it to end. Anything it posts to the main looper is
     * queued but not yet run when this returns.
     */
    private static void onOtherThread(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    @Test
    public void jsonUtilsParseQuietlyAndFindKeysAtAnyDepth() {
        Repair repair = JsonUtils.fromJson("{\"model\":\"iPhone\",\"price\":99}", Repair.class);
        assertEquals("iPhone", repair.model);
        assertEquals("{\"model\":\"iPhone\",\"price\":99}", JsonUtils.toJson(repair));
        // Malformed JSON gives null instead of an exception.
        assertNull(JsonUtils.fromJson("{broken", Repair.class));
        String json = "{\"data\":{\"User\":{\"Name\":\"张三\"}},\"code\":200}";
        // Asking for "name" finds "Name" two levels down, so the lookup ignores both case and
        // depth.
        assertEquals("张三", JsonUtils.getString(json, "name"));
        // A numeric value comes back as its string form; a missing key gives the supplied default.
        assertEquals("200", JsonUtils.getString(json, "code", "无"));
        assertEquals("无", JsonUtils.getString(json, "phone", "无"));
        // Only "msg" ends up in the map; the numeric "code" entry is left out.
        assertEquals("{msg=ok}", JsonUtils.jsonToMap("{\"msg\":\"ok\",\"code\":200}").toString());
    }

    @Test
    public void resourceAndEmptinessHelpers() {
        assertEquals("com.baidu.BaiduMap", DimenUtils.getString(R.string.baidumap_package_baidu_map));
        // 48 dp converted to pixels: 48 times the display density, within 0.01.
        assertEquals(48 * activity.getResources().getDisplayMetrics().density,
                DimenUtils.getDimension(R.dimen.simple_title_bar_default_height), 0.01);
        assertEquals(R.drawable.icon_simple_title_bar_back, DimenUtils.getDrawableId("icon_simple_title_bar_back"));
        assertEquals(CODE, DimenUtils.getStaticIntField("CODE", UtilTest.class));
        assertEquals(-1, DimenUtils.getStaticIntField("NONE", UtilTest.class));
        assertTrue(EmptyUtils.isEmpty(null) && EmptyUtils.isEmpty("") && EmptyUtils.isEmpty(new ArrayList<>())
                && EmptyUtils.isEmpty(new SparseArray<>()));
        assertTrue(EmptyUtils.isNotEmpty("a"));
        // The pressed state is expected to be a darker shade of the colour, with red strictly
        // between 200 and 255. The normal state is the colour itself.
        StateListDrawable selector = (StateListDrawable) DrawableUtils.createPressedDrawable(Color.WHITE);
        selector.setState(new int[]{android.R.attr.state_pressed});
        int pressed = ((GradientDrawable) selector.getCurrent()).getColor().getDefaultColor();
        selector.setState(new int[0]);
        assertEquals(Color.WHITE, ((GradientDrawable) selector.getCurrent()).getColor().getDefaultColor());
        assertTrue(Color.red(pressed) < 255 && Color.red(pressed) > 200);
    }

    @Test
    public void metaDataIsNullWhenTheManifestDeclaresNone() {
        assertEquals("official", DimenUtils.getMetaDataString("UMENG_CHANNEL"));
        // With the package's meta-data bundle cleared there is nothing to read, and the helper
        // returns null rather than throwing.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        assertNull(DimenUtils.getMetaDataString("UMENG_CHANNEL"));
    }

    @Test
    public void clickHelperSpotsFastAndFiveFoldClicks() throws InterruptedException {
        // The first call here is not fast, an immediate second call is, and after a 250 ms real
        // sleep a call is not fast again.
        assertFalse(ClickHelper.isFastClick());
        assertTrue(ClickHelper.isFastClick());
        Thread.sleep(250);
        assertFalse(ClickHelper.isFastClick());
        final int[] hits = {0};
        View.OnClickListener hit = v -> hits[0]++;
        // Moving the clock 2 s forward clears any window left by earlier calls. Only the fifth
        // call in a row fires the listener. After another 2 s, a single click starts a new count
        // and fires nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (int i = 0; i < 4; i++) {
            ClickHelper.onMultiClick(null, hit);
        }
        assertEquals(0, hits[0]);
        ClickHelper.onMultiClick(null, hit);
        assertEquals(1, hits[0]);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ClickHelper.onMultiClick(null, hit);
        assertEquals(1, hits[0]);
    }

    @Test
    public void finishAllFromAnotherThreadFinishesOnTheMainThread() throws InterruptedException {
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.push(activity);
        ActivityStack.push(second);
        // finishAll runs off the main thread, so the finishes only happen once the main looper is
        // idled.
        onOtherThread(ActivityStack::finishAll);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing() && second.isFinishing());
    }

    @Test
    public void notificationIsPostedOnAChannel() {
        NotificationHelper.showNotification(R.drawable.icon_simple_title_bar_back, "维修进度", "师傅已接单");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("维修进度", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification's channel id is known to the manager, so a channel exists for it.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void safeDialogHandleShowsOnTheMainThreadOnlyForALiveActivity() throws InterruptedException {
        final Dialog dialog = new Dialog(activity);
        // Shown from another thread, the dialog appears only after the main looper runs the posted
        // show.
        onOtherThread(() -> SafeDialogHandle.INSTANCE.safeShowDialog(dialog));
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        SafeDialogHandle.INSTANCE.safeDismissDialog(dialog);
        assertFalse(dialog.isShowing());
        activity.finish();
        // After finish() the activity is no longer live, so this call shows nothing.
        SafeDialogHandle.INSTANCE.safeShowDialog(dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void viewAdderMakesTheViewTheAnkoRoot() {
        AnkoContext<Context> ui = AnkoContext.Companion.create(activity);
        View view = new View(activity);
        // invoke attaches the given view to the Anko context, which then returns that same
        // instance as its view.
        new ViewAdder(view).invoke(ui);
        assertSame(view, ui.getView());
    }
}
