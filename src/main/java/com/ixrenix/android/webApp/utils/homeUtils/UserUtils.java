/*
 * Holds helpers for the user screens: a great-circle distance, a service-centre list reduced to
 * dispatching centres and ordered by distance from the app's stored location, a one-entry
 * action-sheet list, and saving a network image to the photo album. url2bitmap opens a network
 * connection, so it must run off the main thread. It posts loading and toast UI work through
 * runOnUiThread and hands the decoded bitmap to save2Album. save2Album writes the file and then
 * calls onSaveSuccess, which notifies the media scanner and dismisses the dialog.
 */
package com.ixrenix.android.webApp.utils.homeUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.company.common.base.BaseActivity;
import com.company.common.ui.widget.dialog.BaseDialog;
import com.company.common.util.ToastUtil;
import com.ixrenix.android.webApp.app.JkxClientApplication;
import com.ixrenix.android.webApp.mvp.model.response.ServiceCentersBean;
import com.ixrenix.android.webApp.ui.widget.share.CommonEntity;
import com.ixrenix.android.webApp.utils.FileUtil;
import com.ixrenix.android.webApp.utils.ImageUtil;
import com.ixrenix.android.webApp.utils.JkxStringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserUtils {
    /**
     * Earth's equatorial radius in metres, used here as the radius of a sphere.
     */
    private static final double EARTH_RADIUS = 6378137;//地球半径
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 经度 和 纬度  算出 相隔距离（米）
     */
    public static double getDistance (double jd , double wd , double jd2 , double wd2) {
        // Haversine formula, where jd is longitude and wd latitude, both in degrees. The result is
        // rounded to 4 decimal places of a metre; for example, one degree of latitude apart gives
        // 6378137 * pi / 180 = 111319.4908 m.
        double radLat1 = rad(wd);
        double radLat2 = rad(wd2);
        double a = radLat1 - radLat2;
        double b = rad(jd) - rad(jd2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
                Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /*
     *  距离从近到远排序
     * */
    public static ArrayList<ServiceCentersBean> serviceCentersBeans (ArrayList<ServiceCentersBean> list) {
        // Always returns a new list, which is empty when the input is null or empty; the input
        // list itself is not reordered.
        ArrayList<ServiceCentersBean> beans = new ArrayList<>();

        if (list != null && list.size() > 0 ) {
            // 获取派单的

            for (int i = 0 ; i < list.size() ; i++) {
                ServiceCentersBean bean = list.get(i);
                // Only centres with isDispatch == 1 are kept, and null beans or beans with a null
                // serviceCenter are dropped.
                if (bean != null
                        && bean.serviceCenter != null
                        && bean.serviceCenter.isDispatch == 1) {
                    beans.add(bean);
                }
            }


            // The location comes from static fields on the application, and a latitude of 0 is
            // taken as unknown.
            final double lat = JkxClientApplication.lat;
            final double lng = JkxClientApplication.lng;
            if (beans != null && beans.size() > 0 && lat != 0){

                for (int i = 0 ; i < beans.size() ; i ++) {
                    ServiceCentersBean bean = beans.get(i);
                    // Longitude comes before latitude in each pair. distancex caches the metres on
                    // each bean for the comparator.
                    bean.distancex = getDistance(lng , lat , Double.valueOf(bean.serviceCenter.longtitude) , Double.valueOf(bean.serviceCenter.latitude));
                }

                /*
                 * 距离排序
                 * */
                Collections.sort(beans, new Comparator<ServiceCentersBean>() {
                    @Override
                    public int compare(ServiceCentersBean t0, ServiceCentersBean t1) {
                        // Ascending distance. Collections.sort is stable, so centres at equal
                        // distance keep their input order.
                        return Double.valueOf(t0.distancex).compareTo(t1.distancex);
                    }
                });

            }else {
                // 排序.
                try {
                    Collections.sort(beans, new Comparator<ServiceCentersBean>() {
                        @Override
                        public int compare(ServiceCentersBean t0, ServiceCentersBean t1) {
                            // Without a location the list falls back to ascending id. If the
                            // comparison throws, the error is printed and the filtered list is
                            // returned unsorted.
                            return Double.valueOf(t0.serviceCenter.id).compareTo(Double.valueOf(t1.serviceCenter.id));
                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

        return beans;
    }

    /**
     * One-entry list holding only the phone customer-service item.
     */
    public static List<CommonEntity> getUserSheetList() {
        List<CommonEntity> pointEntities = new ArrayList<>();

        CommonEntity c1 = new CommonEntity();
        c1.name = "电话客服";
        pointEntities.add(c1);

        return pointEntities;
    }

    /**
     * Blocking network and file work; the UI changes it needs are posted to the activity's main
     * thread.
     */
    public static void url2bitmap (String url, final BaseActivity activity, final BaseDialog dialog) {
        try{
            // 链接
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showLoading();
                }
            });

            URLConnection conn = new URL(url).openConnection();

            // Content-Length, or -1 when it is unknown. getContentLength already opens the
            // connection, so the connect call that follows has no further effect.
            int fileLength = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();

            // 长度未知时使用默认缓冲区大小
            BufferedInputStream bis = fileLength > 0
                    ? new BufferedInputStream(is, fileLength)
                    : new BufferedInputStream(is);

            // 将网络资源直接转化为BitMap对象
            final Bitmap bmp = BitmapFactory.decodeStream(bis);

            bis.close();
            is.close();
            // A null bitmap means the data could not be decoded, and loading is then hidden
            // without a message.
            if (bmp != null) {
                save2Album(bmp, url, activity, dialog);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoading();
                    }
                });
            }
        }catch(Exception e){
            // Any failure in downloading or decoding hides loading and shows a failure toast on
            // the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        activity.hideLoading();
                    }
                    ToastUtil.show("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    private static void save2Album (Bitmap bitmap, String url, final BaseActivity activity, BaseDialog dialog) {
        try {
            // A blank URL yields no file name, so failure is reported and nothing is saved.
            if (JkxStringUtils.isBlank(url)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            activity.hideLoading();
                        }
                        ToastUtil.show("保存失败");
                    }
                });
                return;
            }
            // The file name is the last path segment: .../img/a.jpg gives a.jpg, and any query
            // string stays part of the name.
            String[] split = url.split("/");
            final String fileName = split[split.length - 1];
            ImageUtil.saveImage(activity , bitmap , FileUtil.SAVE_PIC_PATH , fileName);

            // The saved path is SAVE_PIC_PATH followed directly by the name, so SAVE_PIC_PATH must
            // end with a separator for the scanner to find the file.
            onSaveSuccess(activity , dialog , FileUtil.SAVE_PIC_PATH + fileName);
            activity.hideLoading();
        } catch (Exception e) {
            activity.hideLoading();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.hideLoading();
                    ToastUtil.show("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Runs after the image is written. It posts the success toast, broadcasts
     * ACTION_MEDIA_SCANNER_SCAN_FILE so the gallery indexes the file, then dismisses the dialog on
     * the calling thread.
     */
    private static void onSaveSuccess (final BaseActivity activity , BaseDialog dialog , String fileName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                ToastUtil.show("保存成功");
            }
        });
        // 通知系统扫描文件，刷新相册
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName)));
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
