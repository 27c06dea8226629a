/*
 * debug and log both go to LogUtil.debug, and error and e go to LogUtil.e, all under LogUtil's
 * fixed tag.
 */
package com.company.common.util;

/**
 * 日志输出，同 {@link LogUtil}
 */
public class ErrorLog {

    public static void debug(String msg) {
        LogUtil.debug(msg);
    }

    public static void log(String msg) {
        LogUtil.debug(msg);
    }

    public static void error(String msg) {
        LogUtil.e(msg);
    }

    public static void e(String msg) {
        LogUtil.e(msg);
    }
}
