/*
 * Builds the repair-order web URL from the category, brand, device and trouble ids and opens it
 * through the ARouter web route, with or without a context.
 */
package com.ixrenix.android.webApp.utils.web;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrenix.android.webApp.constant.UserPreference;

/**
 * 打开某个机型的维修下单页（web）
 */
public class OrderUtils {

    public static void openWel(Integer categoryId, Integer brandId, Integer deviceId, Integer troubleId) {
        openWel(null, categoryId, brandId, deviceId, troubleId);
    }

    /**
     * @param context 为空时用 Application 打开
     */
    public static void openWel(Context context, Integer categoryId, Integer brandId, Integer deviceId, Integer troubleId) {
        StringBuilder url = new StringBuilder(UserPreference.URL_DEVICE_MORE);
        // Parameters are appended right after the base URL; null category or device ids are
        // written as the text null.
        url.append("categoryId=").append(categoryId).append("&deviceId=").append(deviceId);
        if (brandId != null) {
            url.append("&brandId=").append(brandId);
        }
        // Trouble id is dropped when null or not positive, e.g. ids (1, null, 7, 0) give
        // categoryId=1&deviceId=7.
        if (troubleId != null && troubleId > 0) {
            url.append("&troubleId=").append(troubleId);
        }
        Postcard postcard = ARouter.getInstance().build(UserPreference.ROUTE_WEB_JS).withString("url", url.toString());
        if (context != null) {
            postcard.navigation(context);
        } else {
            postcard.navigation();
        }
    }
}
