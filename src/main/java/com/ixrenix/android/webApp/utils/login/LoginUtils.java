/*
 * Logs a login or registration event with the phone number partly masked.
 */
package com.ixrenix.android.webApp.utils.login;

import android.content.Context;

import com.company.common.util.LogUtils;

/**
 * 登录统计：把登录/注册事件写入日志
 */
public class LoginUtils {

    /**
     * @param isReg 1：本次为新注册
     * @param type  登录方式：账号登录、一键登录
     */
    public static void ymUpload(Context context, int isReg, String type, String phone) {
        String event = isReg == 1 ? "register" : "login";
        // Keeps the first three characters and everything from index 7, so 12345678901 logs as
        // 123****8901; null or shorter numbers are logged unchanged.
        LogUtils.info(event + " type=" + type + " phone=" + (phone == null || phone.length() < 7 ? phone
                : phone.substring(0, 3) + "****" + phone.substring(7)));
    }
}
