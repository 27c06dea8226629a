/*
 * Checks coordinate conversion between the WGS84, GCJ02 and BD09 systems against fixed expected
 * values for one point. It also checks that the map navigator builds its launch intent from a
 * converted point. The navigator part installs a fake map package in Robolectric's package
 * manager. It then reads the started intent's package and URI query to confirm which app was
 * targeted and which coordinates were sent.
 */
package com.company.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import com.company.common.base.AppContext;
import com.company.common.util.CoordinateUtils;
import com.company.common.util.MapNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MapTest {
    // 北京（纬度, 经度）在各坐标系下的换算结果
    private static final double[] POINT = {39.915, 116.404};

    /**
     * Unpacks a {lat, lon} pair for CoordinateUtils.convert, which returns the converted pair in
     * the same order.
     */
    private static double[] convert(double[] point, int from, int to) {
        return CoordinateUtils.convert(point[0], point[1], from, to);
    }

    @Test
    public void conversionsBetweenWgs84Gcj02AndBd09() {
        assertArrayEquals(new double[]{39.91640428150164, 116.41024449916938},
                convert(POINT, CoordinateUtils.TYPE_WGS84, CoordinateUtils.TYPE_GCJ02), 1e-9);
        assertArrayEquals(new double[]{39.91359571849836, 116.39775550083061},
                convert(POINT, CoordinateUtils.TYPE_GCJ02, CoordinateUtils.TYPE_WGS84), 1e-9);
        assertArrayEquals(new double[]{39.90865673957631, 116.39762729119315},
                convert(POINT, CoordinateUtils.TYPE_BD09, CoordinateUtils.TYPE_GCJ02), 1e-9);
        assertArrayEquals(new double[]{39.92133699351021, 116.41036949371029},
                convert(POINT, CoordinateUtils.TYPE_GCJ02, CoordinateUtils.TYPE_BD09), 1e-9);
        double[] paris = {48.8566, 2.3522};
        // This far-away point is expected back unchanged, so the tolerance is zero.
        assertArrayEquals(paris, convert(paris, CoordinateUtils.TYPE_WGS84, CoordinateUtils.TYPE_GCJ02), 0);
    }

    @Test
    public void navigatorOpensTheInstalledMapAtTheConvertedPoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before the fake install, no map package is present, so the check must be false.
        assertFalse(MapNavigator.isMapInstalled(MapNavigator.AMAP));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(activity.getPackageManager()).installPackage(amap);
        assertTrue(MapNavigator.isMapInstalled(MapNavigator.AMAP));
        assertFalse(MapNavigator.isMapInstalled(MapNavigator.TENCENT_MAP));

        // The input is WGS84, so the lat and lon in the URI must equal the WGS84 to GCJ02 result
        // asserted above, 39.9164… and 116.4102….
        MapNavigator.startNavigation(POINT[0], POINT[1], activity, MapNavigator.AMAP, CoordinateUtils.TYPE_WGS84);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        Uri uri = intent.getData();
        assertEquals("androidamap://navi", uri.getScheme() + "://" + uri.getHost());
        assertEquals(39.91640428150164, Double.parseDouble(uri.getQueryParameter("lat")), 1e-9);
        assertEquals(116.41024449916938, Double.parseDouble(uri.getQueryParameter("lon")), 1e-9);

        // This map is not installed, and the started intent carries no package. Its "lat,lon"
        // destination must equal the GCJ02 to BD09 result from the first test.
        MapNavigator.startDirection(POINT[0], POINT[1], activity, MapNavigator.BAIDU_MAP, CoordinateUtils.TYPE_GCJ02);
        intent = shadowOf(activity).getNextStartedActivity();
        assertNull(intent.getPackage());
        String[] destination = intent.getData().getQueryParameter("destination").split(",");
        assertEquals(39.92133699351021, Double.parseDouble(destination[0]), 1e-9);
        assertEquals(116.41036949371029, Double.parseDouble(destination[1]), 1e-9);
    }
}
