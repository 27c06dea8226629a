/*
 * Reads the channel name from the app's manifest meta-data, returning an empty string when the
 * meta-data, the key or the package lookup is missing.
 */
package com.ixrenix.android.webApp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道名：AndroidManifest 中 meta-data UMENG_CHANNEL 的值
 */
public class ChannelUtils {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The default covers a missing key; a value stored as a non-string type also
                // yields the default.
                return info.metaData.getString(CHANNEL_KEY, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
