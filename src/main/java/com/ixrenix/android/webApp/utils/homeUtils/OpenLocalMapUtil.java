/*
 * Launches driving directions in whichever of the Baidu, Gaode or Tencent map apps is installed,
 * and falls back to Baidu's web directions page when none of them is. isOpenOthers drives the
 * flow: getAllMap lists the installed apps, a single entry is opened directly, and several are
 * offered through OpenMapDialog. openAllMap then dispatches the chosen entry by its display name
 * to a per-app launcher. Input points are treated as Baidu BD-09 coordinates: the Baidu launcher
 * passes them through unchanged, while the Gaode and Tencent launchers first convert them to
 * GCJ-02 with the converters at the bottom. The URI builders only format strings, and
 * openBaiduMapWeb uses getWebBaiduMapUri for the fallback.
 */
package com.ixrenix.android.webApp.utils.homeUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.AppUtils;
import com.ixrenix.android.webApp.mvp.model.response.MapDhEntity;
import com.ixrenix.android.webApp.ui.widget.dialog.OpenMapDialog;
import com.ixrenix.android.webApp.utils.JkxStringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OpenLocalMapUtil {

    /**
     * Used by sinOffset and cosOffset to turn the scaled offset into radians; the closed-form
     * converters below use their own literal instead.
     */
    private static double PI = 3.1415926535897932384626;

    /**
     * 判断是否有百度、高德、腾讯地图，没有就打开web地图
     */
    public static void isOpenOthers(Context context, LatLng ptStart, LatLng ptEnd, String address, CallMapBack callback) {
        // Any exception from listing the apps, launching one or showing the dialog is printed and
        // swallowed, and callback.onSucc is then not called.
        try {
            List<MapDhEntity> mapList = getAllMap(ptStart, ptEnd, address);
            if (mapList != null && mapList.size() > 0) {
                // With exactly one installed app the chooser is skipped, and the callback fires as
                // soon as startActivity returns.
                if (mapList.size() == 1) {
                    openAllMap(context, ptStart, ptEnd, mapList.get(0));
                    callback.onSucc();
                } else {
                    // With two or three apps the user picks one; onSucc is called from the click
                    // listener, after the chosen app has been launched.
                    new OpenMapDialog(context, mapList, new OpenMapDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(int position, MapDhEntity item) {
                            openAllMap(context, ptStart, ptEnd, item);
                            callback.onSucc();
                        }
                    }).show();
                }
            } else {
                // No app is installed here: a null start point becomes 0,0 and still goes into the
                // web URL as the origin. ptEnd must be non-null here, or the NullPointerException
                // is caught above and the callback is skipped.
                double lat = 0;
                double lng = 0;
                if (ptStart != null) {
                    lat = ptStart.latitude;
                    lng = ptStart.longitude;
                }
                openBaiduMapWeb(context, lat, lng, "", ptEnd.latitude, ptEnd.longitude, address, "");
                callback.onSucc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开选中的地图
     */
    public static void openAllMap(Context context, LatLng ptStart, LatLng ptEnd, MapDhEntity item) {
        // Matches the exact display strings that getAllMap stores as map names; any other name
        // falls to default and opens nothing.
        switch (item.getMapName()) {
            case "Google地图":
                openGoogle(context, ptStart, ptEnd);
                break;

            case "百度地图":
                openBaiduMap(context, ptStart, ptEnd, item.getMapAddress());
                break;

            case "高德地图":
                openGaodeMap(context, ptStart, ptEnd, item.getMapAddress());
                break;

            case "腾讯地图":
                openTencent(context, ptStart, ptEnd, item.getMapAddress());
                break;
            default:

                break;
        }
    }

    /**
     * 返回地图列表
     */
    public static List<MapDhEntity> getAllMap(LatLng ptStart, LatLng ptEnd, String address) {
        // The order of the checks sets the order of entries in the chooser: Baidu, then Gaode,
        // then Tencent. The result is never null, and an empty list means none of the three is
        // installed.
        List<MapDhEntity> list = new ArrayList<>();
        if (isBaiduMapInstalled()) {
            list.add(new MapDhEntity("百度地图", address, ptStart, ptEnd));
        }

        if (isGdMapInstalled()) {
            list.add(new MapDhEntity("高德地图", address, ptStart, ptEnd));
        }

        if (isTencenMapInstalled()) {
            list.add(new MapDhEntity("腾讯地图", address, ptStart, ptEnd));
        }

        return list;
    }

    private void chooseOpenMap(final double mDestinationLat,
                               final double mDestinationLng,
                               final String mDestinationName,
                               final String mDestinationAddress) {
    }

    // 安装了高德地图
    public static boolean isGdMapInstalled() {
        return isInstallPackage("com.autonavi.minimap");
    }

    // 安装了百度地图
    public static boolean isBaiduMapInstalled() {
        return isInstallPackage("com.baidu.BaiduMap");
    }

    // 安装了Google地图
    public static boolean isGoogleMapInstalled() {
        return isInstallPackage("com.google.android.apps.maps");
    }

    // 腾讯地图
    public static boolean isTencenMapInstalled() {
        return isInstallPackage("com.tencent.map");
    }

    /**
     * All the is...Installed checks go through this one lookup by package name.
     */
    private static boolean isInstallPackage(String packageName) {
        return AppUtils.isAppInstalled(packageName);
    }

    /**
     * 打开百度地图
     *
     */
    public static void openBaiduMap(Context context, LatLng ptStart, LatLng ptEnd, String mDestinationAddress) {
        // Baidu's own scheme takes BD-09 points as given, so nothing is converted here. Without a
        // start point the origin parameter is left out, and the origin name is always empty. ptEnd
        // must be non-null.
        String uriString = "baidumap://map/direction?mode=driving&";
        if (ptStart != null) {
            uriString += "origin=latlng:" + ptStart.latitude + "," + ptStart.longitude + "|name:" + "";
        }

        uriString += "&destination=latlng:" + ptEnd.latitude + "," + ptEnd.longitude + "|name:" + mDestinationAddress;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Pins the intent to the Baidu app. If that app is missing, startActivity throws
        // ActivityNotFoundException, which this method does not catch; isOpenOthers does.
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }

    /******************************************************上面是导航***********************************************************************/

    /**
     * 打开高德地图
     */
    private static void openGaodeMap(Context context, LatLng ptStart, LatLng ptEnd, String mDestinationAddress) {
        // These defaults of 0 and an empty name stay in the URI whenever a point or the address is
        // missing.
        double dlat = 0;
        double dlon = 0;
        String dname = "";

        try {
            double slat = 0;
            double slon = 0;
            if (ptStart != null) {
                // bdToGaoDe 返回 {经度, 纬度}
                double[] doubles = bdToGaoDe(ptStart.latitude, ptStart.longitude);
                // Index 1 holds latitude and index 0 longitude, the reverse of the baidu2AMap
                // result used for the destination below.
                slat = doubles[1];
                slon = doubles[0];
            }

            if (ptEnd != null) {
                // The destination goes through the iterative baidu2AMap rather than the
                // closed-form bdToGaoDe, and its result is {lat, lng}.
                double[] aMap = baidu2AMap(ptEnd.latitude, ptEnd.longitude);
                dlat = aMap[0];
                dlon = aMap[1];
            } else if (JkxStringUtils.isNotBlank(mDestinationAddress)) {
                dname = mDestinationAddress;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            // The converted values are GCJ-02, which the coordinate parameter declares; slat and
            // slon stay 0 when no start point was given.
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + 2131623997 + "&slat=" + slat + "&slon=" + slon + "&sname=我的位置&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + dname + "&dev=0&m=0&t=1" + "&coordinate=" + "GCJ-02"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将bd_09坐标转换成火星坐标系
    public static double[] baidu2AMap(double lat, double lng) {
        // A zero latitude or longitude is taken as unset, and the input is then returned unchanged
        // as {lat, lng}.
        if (lat != 0 && lng != 0) {
            int num = 2;// 主要是为了控制循环次数

            // Starting guess for the offset between the two systems, in degrees of longitude and
            // latitude; the loop refines it.
            double tempLon = 0.006401062;
            double tempLat = 0.0060424805;
            double dlat = tempLat;
            double dlon = tempLon;

            double[] objects = null;
            try {
                for (int i = 0; i < num; i++) {

                    objects = new double[2];// 返回值集合

                    // Current guess of the GCJ-02 point: the input minus the current offset.
                    double xTemp = lng - dlon;
                    double yTemp = lat - dlat;

                    // Forward GCJ-02 to BD-09 transform of that guess, using the same formula as
                    // gaoDeToBaidu.
                    double z = Math.sqrt(xTemp * xTemp + yTemp * yTemp) + sinOffset(yTemp);
                    double theta = Math.atan2(yTemp, xTemp) + cosOffset(xTemp);
                    double dbLng = z * Math.cos(theta) + 0.0065d;
                    double dbLat = z * Math.sin(theta) + 0.006d;

                    double[] transform = {roundCoordinate(dbLng), roundCoordinate(dbLat)};

                    // Moves the guess by the error between the input and the re-transformed guess:
                    // the new value is guess + (input - forward(guess)), rounded to 8 places.
                    objects[1] = roundCoordinate(lng + xTemp - transform[0]);
                    objects[0] = roundCoordinate(lat + yTemp - transform[1]);

                    // Stores the new offset so the second pass starts from the improved guess;
                    // after the last pass objects holds {lat, lng}.
                    dlon = lng - objects[1];
                    dlat = lat - objects[0];

                }
            } catch (Throwable ignored) {
                return new double[]{lat, lng};
            }

            return objects;
        }

        return new double[]{lat, lng};
    }

    // 固定抖动
    private static double sinOffset(double fixedOffset) {
        // Small correction to the radius, driven by the value scaled by 3000 and converted to
        // radians; it matches the 0.00002 * sin(y * x_pi) term in the other converters.
        return Math.sin(fixedOffset * 3000.0d * (PI / 180.0)) * 0.00002;
    }

    // 固定抖动
    private static double cosOffset(double fixedOffset) {
        // Small correction to the angle, the counterpart of the 0.000003 * cos(x * x_pi) term in
        // the other converters.
        return Math.cos(fixedOffset * 3000.0d * (PI / 180.0)) * 0.000003;
    }

    /**
     * 保留 8 位小数
     */
    private static double roundCoordinate(double ret) {
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP is applied to that; for
        // example 116.404123456 becomes 116.40412346.
        BigDecimal bigDecimal = new BigDecimal(ret);
        return bigDecimal.setScale(8, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /******************************************************上面是 高德 导航***********************************************************************/

    /**
     * 打开腾讯地图
     */
    private static void openTencent(Context context, LatLng ptStart, LatLng ptEnd, String mDestinationAddress) {
        // Both points are converted with map_bd2hx, whose result is {lat, lng}.
        double dlat = 0;
        double dlon = 0;
        String dname = "";
        try {
            double slat = 0;
            double slon = 0;
            if (ptStart != null) {
                double[] doubles = map_bd2hx(ptStart.latitude, ptStart.longitude);
                slat = doubles[0];
                slon = doubles[1];
            }

            if (ptEnd != null) {
                double[] doubles = map_bd2hx(ptEnd.latitude, ptEnd.longitude);
                dlat = doubles[0];
                dlon = doubles[1];
            } else if (JkxStringUtils.isNotBlank(mDestinationAddress)) {
                dname = mDestinationAddress;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // No package is set, so any app that handles the qqmap scheme may open the URI.
            // Missing points are sent as 0,0, and to is empty whenever a destination point is
            // given.
            intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置" + "&fromcoord=" + slat + "," + slon + "&to=" + dname + "&tocoord=" + dlat + "," + dlon + "&policy=1&referer=myapp"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开 google 地图
     */
    private static void openGoogle(Context context, LatLng ptStart, LatLng ptEnd) {
        // Only the destination is used; the start point is ignored. setClassName targets the Maps
        // activity directly, so startActivity fails when that class is unavailable, and the
        // exception is caught here.
        try {
            //这是google导航的地址，纬度在前 经度在后
            String mapstr = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + ptEnd.latitude + "," + ptEnd.longitude;

            //uri
            Uri uri = Uri.parse(mapstr);

            //google地图的包名
            //action
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // A flag value of 0 adds no flags.
            it.addFlags(0);
            it.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开网页百度地图
     */
    private static void openBaiduMapWeb(Context context, double originLat, double originLng, String originName, double destLat, double destLng, String destName, String region) {
        try {
            // String.valueOf gives Java's default double text, for example 0.0 for an unset
            // origin. No package is set, so the system chooses a handler for the http URL.
            Uri uri = Uri.parse(getWebBaiduMapUri(String.valueOf(originLat), String.valueOf(originLng), originName,
                    String.valueOf(destLat), String.valueOf(destLng), destName, region, "示例导航应用"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取百度地图的Uri
     *
     * @param originLat  起点lat
     * @param originLng  起点lng
     * @param originName 起点名称
     * @param destLat    终点lat
     * @param destLng    终点lng
     * @param destName   终点名称
     * @param region     城市 （北京）
     * @param src        来源应用标识
     */
    public static String getBaiduMapUri(String originLat, String originLng, String originName, String destLat, String destLng,
                                        String destName, String region, String src) {
        // The positional %n$s arguments fill the template in parameter order, and values are
        // inserted as given without URL encoding.
        return String.format(
                "intent://map/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving"
                        + "&region=%7$s&src=%8$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                originLat, originLng, originName, destLat, destLng, destName, region, src
        );
    }

    /**
     * 获取高德地图的Uri
     *
     * @param sourceApplication 你应用的名字，必填
     * @param startLat          起点lat
     * @param startLng          起点lng
     * @param startName         起点名称
     * @param lat               终点lat
     * @param lon               终点lng
     * @param poiName           终点名称
     */
    public static String getGdMapUri(String sourceApplication, String startLat, String startLng, String startName, String lat,
                                     String lon, String poiName) {
        // Builds a direct navigation URI rather than a route plan; dev=1 and style=2 are fixed.
        return String.format(
                "androidamap://navi?sourceApplication=%1$s&poiname=%2$s&lat=%3$s&lon=%4$s&dev=1&style=2",
                sourceApplication, poiName, lat, lon
        );
    }

    /**
     * 获取百度地图网页版路径
     *
     * @param originLat  起点lat
     * @param originLng  起点lng
     * @param originName 起点名称
     * @param destLat    终点lat
     * @param destLng    终点lng
     * @param destName   终点名称
     * @param region     城市 （北京）
     * @param src        来源应用标识
     */
    public static String getWebBaiduMapUri(String originLat, String originLng, String originName, String destLat, String destLng,
                                           String destName, String region, String src) {
        // Same query shape as getBaiduMapUri but over http, with output=html so a browser renders
        // the directions page.
        return String.format(
                "http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving"
                        + "&region=%7$s&output=html&src=%8$s",
                originLat, originLng, originName, destLat, destLng, destName, region, src
        );
    }

    /**
     * 百度地图 转 高德地图，返回 {经度, 纬度}
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Closed-form BD-09 to GCJ-02: it removes the 0.0065/0.006 shift, then undoes the small
        // radius and angle distortions in polar form. For example, the shift alone moves lat
        // 39.915, lon 116.404 to 39.909, 116.3975 before the distortion terms apply.
        double[] gd_lat_lon = new double[2];
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }


    /**
     * 高德地图 转 百度地图
     */
    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Inverse of bdToGaoDe: applies the distortions, then adds the shift back. Takes longitude
        // first and returns {lon, lat}.
        double[] bd_lat_lon = new double[2];
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * 火星坐标系(高德、腾讯地图)->百度地图
     */
    public static double[] map_hx2bd(double hx_lat, double hx_lon) {
        // Same formula as gaoDeToBaidu, but with latitude-first arguments and a {lat, lon} result;
        // both values are also printed to standard output.
        double[] bd_lat_lon = new double[2];
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = hx_lon, y = hx_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        bd_lat_lon[0] = bd_lat;
        bd_lat_lon[1] = bd_lon;

        System.out.println("bd_lat:" + bd_lat);
        System.out.println("bd_lon:" + bd_lon);

        return bd_lat_lon;
    }

    /**
     * 百度地图->火星坐标系(高德、腾讯地图)
     */
    public static double[] map_bd2hx(double bd_lat, double bd_lon) {
        // Same arithmetic as bdToGaoDe; only the result order differs, here {lat, lon}.
        double[] gd_lat_lon = new double[2];
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gd_lon = z * Math.cos(theta);
        double gd_lat = z * Math.sin(theta);

        gd_lat_lon[0] = gd_lat;
        gd_lat_lon[1] = gd_lon;
        return gd_lat_lon;
    }


}
