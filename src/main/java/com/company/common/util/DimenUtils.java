/*
 * Static helpers that resolve Android resources (strings, arrays, colors, drawables and
 * dimensions), application manifest meta-data and static int fields by reflection. Every lookup
 * uses the application context from Utils.getApp(). The methods keep no state, so they can be
 * called from anywhere once that context exists. Meta-data, identifier and field lookups report
 * failure as null, 0 or -1, while the plain resource getters let the Resources exceptions through.
 */
package com.company.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;

/**
 * 资源辅助类:String、Integer、color、drawable、dimen
 */

public class DimenUtils {

    /**
     * Hidden constructor, 别new出来玩儿
     */
    private DimenUtils() {
        // Throwing here also blocks instantiation through reflection, which can get past the
        // private modifier.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取string资源
     */
    public static String getString(@StringRes int resId) {
        return Utils.getApp().getResources().getString(resId);
    }

    /**
     * 带参数string
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        // formatArgs follow String.format rules against the resource text, e.g. a resource "%1$d
        // items" with 3 gives "3 items".
        return Utils.getApp().getResources().getString(resId, formatArgs);
    }

    /**
     * 获取stringArr资源
     */
    public static String[] getStringArray(int resId) {
        return Utils.getApp().getResources().getStringArray(resId);
    }

    /**
     * 获取intArr资源
     */
    public static int[] getIntArray(int resId) {
        return Utils.getApp().getResources().getIntArray(resId);
    }

    /**
     * 获取color资源
     */
    public static int getColor(int resId) {
        // ContextCompat resolves the color against the application context's theme where the
        // platform supports that and falls back to the older Resources lookup otherwise.
        return ContextCompat.getColor(Utils.getApp(), resId);
    }

    /**
     * 获取Drawable资源
     */
    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Utils.getApp(), resId);
    }

    /**
     * 获取Dimension资源
     */
    public static float getDimension(int resId) {
        return Utils.getApp().getResources().getDimension(resId);
    }

    /**
     * 获取Dimension像素资源
     */
    public static float getDimensionPixelSize(int resId) {
        // getDimensionPixelSize rounds to whole pixels (at least 1 for a non-zero size), and the
        // int is widened to float, so unlike getDimension the result never has a fraction.
        return Utils.getApp().getResources().getDimensionPixelSize(resId);
    }

    //region  application meta-data

    /**
     * 获取application中meta-data
     */
    public static String getMetaDataString(String key) {
        // value stays null when the package lookup fails, the application has no meta-data bundle,
        // or the key is absent or not stored as a string.
        String value = null;
        PackageManager pm = Utils.getApp().getPackageManager();
        ApplicationInfo ai;
        try {
            // GET_META_DATA is required; without it ApplicationInfo.metaData is left null.
            ai = pm.getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取drawable资源ID
     */
    public static int getDrawableId(String key) {
        return getDrawableIdInPackage(key, Utils.getApp().getPackageName());
    }

    public static int getDrawableIdInPackage(String key, String packageName) {
        // getIdentifier returns 0 when no drawable of that name exists in the given package, so a
        // missing "ic_home" gives 0.
        return Utils.getApp().getResources().getIdentifier(key, "drawable", packageName);
    }

    //endregion

    //region  反射获取静态变量


    /**
     * 反射静态变量
     */
    public static int getStaticIntField(String field, Class<?> cls) {
        try{
            // getDeclaredField finds only fields declared on cls itself, not inherited ones.
            Field f = cls.getDeclaredField(field);
            // For a static field the object passed to getInt is ignored; any failure, such as a
            // missing or inaccessible field, turns into -1 below.
            return f.getInt(f);
        } catch (Exception e){
            return -1;
        }
    }

    //endregion

}
