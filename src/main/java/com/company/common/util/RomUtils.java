/*
 * isMiui and isMeizu delegate to utilcode's RomUtils, with isMiui using its isXiaomi check.
 */
package com.company.common.util;

/**
 * 判断手机厂商的系统
 */
public class RomUtils {

    public static boolean isMiui() {
        return com.blankj.utilcode.util.RomUtils.isXiaomi();
    }

    public static boolean isMeizu() {
        return com.blankj.utilcode.util.RomUtils.isMeizu();
    }
}
