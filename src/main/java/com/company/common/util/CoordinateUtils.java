/*
 * Converts {lat, lng} pairs between WGS84, GCJ02 and BD09 by always routing through GCJ02: convert
 * first maps the source into GCJ02, then GCJ02 into the target, so WGS84 to BD09 runs wgs84ToGcj02
 * then gcj02ToBd09. Every result is a new array. The two WGS84 legs share transformLat and
 * transformLon, which build a polynomial-plus-sine offset around (35, 105), and both return points
 * for which isOutOfChina is true unchanged; the BD09 legs have no such check.
 */
package com.company.common.util;

public class CoordinateUtils {

    public static final int TYPE_WGS84 = 1;//GPS
    public static final int TYPE_GCJ02 = 2;//高德 谷歌 腾讯
    public static final int TYPE_BD09 = 3;//百度地图

    /**
     * x_pi is pi scaled by 3000/180 and feeds only the BD09 legs; a and ee feed only the WGS84
     * legs.
     */
    private static double pi = 3.1415926535897932384626;
    private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    private static double a = 6378245.0;
    private static double ee = 0.00669342162296594323;

    public static double[] convert(double lat, double lng, int fromType, int toType) {
        // Equal types return a copy of the input, even for unrecognized type codes.
        if (fromType == toType) {
            return new double[]{lat, lng};
        }
        double[] coord = new double[]{lat, lng};
        // 非GCJ02 转 GCJ02
        switch (fromType) {
            case TYPE_GCJ02:
                break;
            case TYPE_WGS84:
                coord = wgs84ToGcj02(coord[0], coord[1]);
                break;
            case TYPE_BD09:
                coord = bd09ToGcj02(coord[0], coord[1]);
                break;
            // An unrecognized source type is passed on as if it were already GCJ02.
            default:
                break;
        }

        // GCJ02 转 非GCJ02
        switch (toType) {
            case TYPE_GCJ02:
                break;
            case TYPE_WGS84:
                coord = gcj02ToWgs84(coord[0], coord[1]);
                break;
            case TYPE_BD09:
                coord = gcj02ToBd09(coord[0], coord[1]);
                break;
        }

        return coord;
    }

    private static double[] wgs84ToGcj02(double lat, double lon) {
        double[] latlng = new double[2];
        if (isOutOfChina(lat, lon)) {
            latlng[0] = lat;
            latlng[1] = lon;
            return latlng;
        } else {
            // Offsets are taken relative to (35, 105); the first argument of transformLat and
            // transformLon is the latitude offset, the second the longitude offset.
            double dLat = transformLat(lat - 35, lon - 105);
            double dLon = transformLon(lat - 35, lon - 105);

            double radLat = lat / 180.0 * pi;
            double magic = Math.sin(radLat);
            magic = 1 - ee * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // The latitude offset is divided by a factor built from a, ee and magic, the longitude
            // offset by one that also shrinks with cos(latitude), so further north the same raw
            // offset gives a larger longitude shift.
            dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
            dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);

            latlng[0] = lat + dLat;
            latlng[1] = lon + dLon;
            return latlng;
        }
    }

    private static double[] bd09ToGcj02(double bdLat, double bdLon) {
        // Removes the fixed shift of 0.0065 in longitude and 0.006 in latitude, then undoes a
        // small radius and angle perturbation in polar form; x is longitude and y latitude, so the
        // sin term gives latitude back.
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double[] tempLatlng = new double[2];
        tempLatlng[0] = z * Math.sin(theta);
        tempLatlng[1] = z * Math.cos(theta);
        return tempLatlng;
    }

    private static double[] gcj02ToWgs84(double gcjLat, double gcjLon) {
        double[] latlng = new double[2];
        if (isOutOfChina(gcjLat, gcjLon)) {
            latlng[0] = gcjLat;
            latlng[1] = gcjLon;
            return latlng;
        }
        // Single-step inverse: the forward offset d is evaluated at the GCJ02 point itself and
        // subtracted, since 2*gcj - (gcj + d) = gcj - d; if d is 0.002 degrees there, the result
        // is 0.002 below the input.
        double tempLat = gcjLat - 35;
        double tempLng = gcjLon - 105;


        double tempdLat = transformLat(tempLat, tempLng);
        double tempdLon = transformLon(tempLat, tempLng);

        double radLat = gcjLat / 180.0 * pi;

        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);

        tempdLat = (tempdLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        tempdLon = (tempdLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);

        tempLat = gcjLat + tempdLat;
        tempLng = gcjLon + tempdLon;

        latlng[0] = gcjLat * 2 - tempLat;
        latlng[1] = gcjLon * 2 - tempLng;
        return latlng;
    }

    private static double[] gcj02ToBd09(double gcjLat, double gcjLon) {
        double x = gcjLon;
        double y = gcjLat;
        // Mirror of bd09ToGcj02: radius and angle are perturbed with the opposite signs, then the
        // 0.006/0.0065 shift is added.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);

        double[] temp = new double[2];
        temp[0] = z * Math.sin(theta) + 0.006;
        temp[1] = z * Math.cos(theta) + 0.0065;
        return temp;

    }


    private static double transformLat(double y, double x) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double y, double x) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    public static boolean isOutOfChina(double lat, double lng) {
        // A plain bounding-box test; for example lng 200 or lat 60 counts as outside.
        if (lng < 72.004 || lng > 137.8347) {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

}
