/*
 * Turns a destination, or a start and end point, into a link for one of three map apps chosen by
 * the mapType constants, and starts an activity on the deep links. Each branch first converts the
 * given coordinates from srcCoordType with CoordinateUtils, to BD09 for the Baidu branch and to
 * GCJ02 for the other two. It then assembles the query string with UrlBuilder. isMapInstalled
 * reads the same package-name string resources, so callers can test it before calling
 * startNavigation or startDirection and avoid launching a link that no installed app handles.
 */
package com.company.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.company.common.R;

/**
 * Holds only static methods; the three int constants are the accepted mapType values, and any
 * other value matches no case in any switch.
 */
public class MapNavigator {

    /**
     * 百度地图
     */
    public static final int BAIDU_MAP = 1;

    /**
     * 高德地图
     */
    public static final int AMAP = 2;

    /**
     * 腾讯地图
     */
    public static final int TENCENT_MAP = 3;

    /**
     * 开始导航(原生地图)
     *
     * @param endLatitude   目的地纬度
     * @param endLongitude  目的地经度
     * @param context       Context
     * @param mapType       地图类型
     * @param srcCoordType  源经纬度类型
     */
    public static void startNavigation(double endLatitude,
                                       double endLongitude,
                                       Context context,
                                       int mapType,
                                       int srcCoordType) {
        // Only the Amap branches pin the intent to a package; the Baidu and Tencent links are
        // resolved by their URI scheme alone, so any app registered for that scheme may open them.
        Intent intent = new Intent();
        // For a mapType outside the three cases this stays empty and the intent gets no package,
        // yet it is still parsed and started below.
        String url = "";
        switch (mapType) {
            case BAIDU_MAP:
                // Baidu takes BD09; index 0 is used as latitude and index 1 as longitude, joined
                // as "lat,lng", e.g. 29.56,106.55.
                double[] bd09LatAndLng = CoordinateUtils.convert(endLatitude, endLongitude, srcCoordType, CoordinateUtils.TYPE_BD09);
                // query is sent with an empty value, so the destination is given only by location.
                url = UrlBuilder.create()
                        .baseUrl("baidumap://map/navi")
                        .param("query", "")
                        .param("location", bd09LatAndLng[0]
                                + ","
                                + bd09LatAndLng[1])
                        .toString();
                break;
            case AMAP:
                // Amap gets GCJ02 values as separate lat and lon parameters rather than one joined
                // pair.
                double[] gcjLatAndLng = CoordinateUtils.convert(endLatitude, endLongitude, srcCoordType, CoordinateUtils.TYPE_GCJ02);
                url = UrlBuilder.create()
                        .baseUrl("androidamap://navi")
                        .param("sourceApplication", AppUtils.getAppName())
                        .param("poiname", "")
                        .param("lat", gcjLatAndLng[0])
                        .param("lon", gcjLatAndLng[1])
                        .param("dev", 1)
                        .param("style", 0)
                        .toString();
                // Restricts the intent to the package named by this string resource, the same one
                // isMapInstalled checks for AMAP.
                intent.setPackage(
                        StringResUtils.getString(R.string.baidumap_package_autonavi_map));
                break;
            case TENCENT_MAP:
                // Tencent also uses GCJ02; from and fromcoord are left empty and to is a fixed
                // label, so only tocoord carries the position, again as latitude then longitude.
                double[] gcjLatAndLngTencent = CoordinateUtils.convert(endLatitude, endLongitude, srcCoordType, CoordinateUtils.TYPE_GCJ02);
                url = UrlBuilder.create()
                        .baseUrl("qqmap://map/routeplan")
                        .param("type", "drive")
                        .param("from", "")
                        .param("fromcoord", "")
                        .param("to", "目的地")
                        .param("tocoord",
                                gcjLatAndLngTencent[0] + "," + gcjLatAndLngTencent[1])
                        .param("coord_type", 2)
                        .param("policy", 0)
                        .param("referer", "appName")
                        .toString();
                break;
        }
        intent.setData(Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no installed app handles the link,
        // so isMapInstalled is the check to run first; the intent has no FLAG_ACTIVITY_NEW_TASK,
        // so context should be an Activity.
        context.startActivity(intent);
    }

    /**
     * 唤醒地图APP，仅告诉地图软件目的地即可的导航。
     */
    public static void startDirection(double endLatitude,
                                      double endLongitude,
                                      Context context,
                                      int mapType,
                                      int srcCoordType) {
        // Same flow as startNavigation but asks for a route to the destination: Baidu direction in
        // driving mode, an Amap route plan with dlat and dlon, and the same Tencent routeplan link
        // as before.
        Intent intent = new Intent();
        String url = "";
        switch (mapType) {
            case BAIDU_MAP:
                double[] bd09LatAndLng = CoordinateUtils.convert(endLatitude, endLongitude, srcCoordType, CoordinateUtils.TYPE_BD09);
                url = UrlBuilder.create()
                        .baseUrl("baidumap://map/direction")
                        .param("destination",
                                bd09LatAndLng[0]
                                        + ","
                                        + bd09LatAndLng[1])
                        .param("mode", "driving")
                        .toString();
                break;
            case AMAP:
                double[] gcjLatAndLng = CoordinateUtils.convert(endLatitude, endLongitude, srcCoordType, CoordinateUtils.TYPE_GCJ02);
                // Uses the amapuri scheme, unlike androidamap in startNavigation, and still pins
                // the intent to the Amap package below.
                url = UrlBuilder.create()
                        .baseUrl("amapuri://route/plan/")
                        .param("sourceApplication", AppUtils.getAppName())
                        .param("dlat", gcjLatAndLng[0])
                        .param("dlon", gcjLatAndLng[1])
                        .param("dev", 1)
                        .toString();
                intent.setPackage(StringResUtils.getString(R.string.baidumap_package_autonavi_map));
                break;
            case TENCENT_MAP:
                double[] gcjLatAndLngTencent = CoordinateUtils.convert(endLatitude, endLongitude, srcCoordType, CoordinateUtils.TYPE_GCJ02);
                url = UrlBuilder.create()
                        .baseUrl("qqmap://map/routeplan")
                        .param("type", "drive")
                        .param("from", "")
                        .param("fromcoord", "")
                        .param("to", "目的地")
                        .param("tocoord",
                                gcjLatAndLngTencent[0] + "," + gcjLatAndLngTencent[1])
                        .param("coord_type", 2)
                        .param("policy", 0)
                        .param("referer", "appName")
                        .toString();
                break;
        }
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 构建规划路径页面的网页链接，构建结果未被使用
     */
    public static void openRoutePlan(double startLatitude,
                                     double startLongitude,
                                     double endLatitude,
                                     double endLongitude,
                                     int mapType,
                                     int srcCoordType) {
        switch (mapType) {
            case BAIDU_MAP:
                double[] startBLatAndLon = CoordinateUtils.convert(startLatitude, startLongitude, srcCoordType, CoordinateUtils.TYPE_BD09);
                double[] endBLatAndLon = CoordinateUtils.convert(endLatitude, endLongitude, srcCoordType, CoordinateUtils.TYPE_BD09);
                // The Baidu web form wraps each point as latlng:lat,lng|name:label, and region and
                // output=html are fixed values.
                UrlBuilder.create()
                        .baseUrl("http://api.map.baidu.com/direction")
                        .param("origin",
                                "latlng:" + startBLatAndLon[0]
                                        + ","
                                        + startBLatAndLon[1]
                                        + "|name:起点")
                        .param("destination",
                                "latlng:" + endBLatAndLon[0]
                                        + ","
                                        + endBLatAndLon[1]
                                        + "|name:终点")
                        .param("mode", "driving")
                        .param("region", "重庆")
                        .param("output", "html")
                        .param("src", AppUtils.getAppName())
                        .toString();
                break;
            case AMAP:
                double[] startGLatAndLon = CoordinateUtils.convert(startLatitude, startLongitude, srcCoordType, CoordinateUtils.TYPE_GCJ02);
                double[] endGLatAndLon = CoordinateUtils.convert(endLatitude, endLongitude, srcCoordType, CoordinateUtils.TYPE_GCJ02);
                // The Amap web form puts longitude first: from and to are index 1, then index 0,
                // then a label, e.g. 106.55,29.56,startpoint for latitude 29.56.
                UrlBuilder.create()
                        .baseUrl("http://uri.amap.com/navigation")
                        .param("from",
                                startGLatAndLon[1]
                                        + ","
                                        + startGLatAndLon[0]
                                        + ","
                                        + "startpoint")
                        .param("to",
                                endGLatAndLon[1]
                                        + ","
                                        + endGLatAndLon[0]
                                        + ","
                                        + "endpoint")
                        .param("mode", "car")
                        .param("policy", 0)
                        .param("src", AppUtils.getAppName())
                        .param("coordinate", "gaode")
                        .param("callnative", 0)
                        .toString();
                break;
            case TENCENT_MAP:
                double[] startTLatAndLon = CoordinateUtils.convert(startLatitude, startLongitude, srcCoordType, CoordinateUtils.TYPE_GCJ02);
                double[] endTLatAndLon = CoordinateUtils.convert(endLatitude, endLongitude, srcCoordType, CoordinateUtils.TYPE_GCJ02);
                // The Tencent web form fills fromcoord with the converted start point, unlike the
                // app links, where it is empty.
                UrlBuilder.create()
                        .baseUrl("http://apis.map.qq.com/uri/v1/routeplan")
                        .param("type", "drive")
                        .param("from", "")
                        .param("fromcoord", startTLatAndLon[0] + "," + startTLatAndLon[1])
                        .param("to", "目的地")
                        .param("tocoord", endTLatAndLon[0] + "," + endTLatAndLon[1])
                        .param("coord_type", 2)
                        .param("policy", 0)
                        .param("referer", "appName")
                        .toString();
                break;
        }
    }

    /**
     * Maps each type to a package name from string resources and asks AppUtils whether it is
     * installed; unknown types return false without any lookup.
     */
    public static boolean isMapInstalled(int mapType) {
        switch (mapType) {
            case BAIDU_MAP:
                return AppUtils.isAppInstalled(
                        StringResUtils.getString(R.string.baidumap_package_baidu_map));
            case AMAP:
                return AppUtils.isAppInstalled(
                        StringResUtils.getString(R.string.baidumap_package_autonavi_map));
            case TENCENT_MAP:
                return AppUtils.isAppInstalled(
                        StringResUtils.getString(R.string.baidumap_package_tencent_map));
            default:
                return false;
        }
    }
}
