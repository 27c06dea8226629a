/*
 * Static string helpers for blank checks, null-to-empty conversion, time formatting, html
 * unescaping, name masking, the top activity's class name and timestamped file names.
 */
package com.ixrenix.android.webApp.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.EncodeUtils;
import com.ixrenix.android.webApp.mvp.model.response.ServiceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串工具
 */
public class JkxStringUtils {

    public static boolean isBlank(CharSequence str) {
        // Whitespace-only text counts as blank after trim.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * null 转为 ""
     */
    public static String valueOf(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * 系列列表转为 ArrayList
     */
    public static ArrayList<ServiceBean> ipdate(List<ServiceBean> list) {
        // Copies into a new list; the argument must not be null.
        return new ArrayList<>(list);
    }

    /**
     * 秒数转为 HH:mm:ss
     */
    public static String getTimes(long seconds) {
        // E.g. 3725 seconds gives 01:02:05; hours are not capped at 24.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 还原内容里转义的 html 字符
     */
    public static String getTransferenceAss(String str) {
        return isBlank(str) ? "" : EncodeUtils.htmlDecode(str).toString();
    }

    /**
     * 用户名脱敏：只留首尾字
     */
    public static String encodeName(String name) {
        // Null gives an empty string; single-character and whitespace-only names come back
        // unchanged.
        if (isBlank(name) || name.length() < 2) {
            return valueOf(name);
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        // Middle characters become stars and the last is kept, except for two-character names: abc
        // gives a*c, ab gives a*.
        return sb.append(name.length() == 2 ? "*" : name.substring(name.length() - 1)).toString();
    }

    /**
     * 栈顶 Activity 的类名
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // Returns an empty string when no task or top activity is reported.
        return tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null ? "" : tasks.get(0).topActivity.getClassName();
    }

    /**
     * 以当前时间命名的图片文件名，index 区分同一秒内的多张
     */
    public static String getTimeStampFileName(int index) {
        // Second-level time plus index gives names like IMG_<date>_<time>_2.jpg.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + index + ".jpg";
    }
}
