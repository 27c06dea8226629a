/*
 * Exercises the image loader on a real PNG file: loading into an ImageView, loading as a Bitmap,
 * and the failure callback for a path that does not exist. Loads finish asynchronously, so each
 * step polls with await. await sleeps and drains the main looper until its condition holds or
 * about five seconds pass.
 */
package com.company.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.company.common.base.AppContext;
import com.company.common.image.ImageLoadListener;
import com.company.common.image.ImageLoaderProvider;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ImageLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Slot for the last callback result: a Bitmap on success, a Throwable on failure. loadBitmap
     * clears it first, so a stale value from an earlier load cannot end the wait early.
     */
    private final Object[] result = new Object[1];

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void loadBitmap(String url) throws Exception {
        result[0] = null;
        ImageLoaderProvider.getInstance().loadBitmap(activity, url, new ImageLoadListener() {
            @Override
            public void onSuccess(Object model, Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onFail(Throwable t) {
                result[0] = t;
            }
        });
        await(() -> result[0] != null);
    }

    @Test
    public void loadsAFileIntoAViewAndAsABitmapAndReportsAMissingOne() throws Exception {
        File png = new File(activity.getCacheDir(), "photo.png");
        // A blank 6 by 4 ARGB image, which is why the bitmap width check below expects 6.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_ARGB), "png", png);
        String url = "file://" + png.getAbsolutePath();

        final ImageView view = new ImageView(activity);
        // The layout size matches the 6 by 4 image.
        view.setLayoutParams(new ViewGroup.LayoutParams(6, 4));
        ImageLoaderProvider.getInstance().loadImage(view, url);
        await(() -> view.getDrawable() != null);
        assertNotNull(view.getDrawable());

        loadBitmap(url);
        assertEquals(6, ((Bitmap) result[0]).getWidth());
        // Appending a suffix gives a path with no file behind it, which should end in onFail.
        loadBitmap(url + ".missing");
        assertTrue(result[0] instanceof Throwable);
    }
}
