/*
 * Aliases over LogUtil: debug, d and print go to LogUtil.debug, info goes to info, log goes to the
 * tag-taking d, and error goes to e.
 */
package com.company.common.util;

/**
 * 日志输出，同 {@link LogUtil}
 */
public class LogUtils {

    public static void debug(String msg) {
        LogUtil.debug(msg);
    }

    public static void d(String msg) {
        LogUtil.debug(msg);
    }

    public static void print(String msg) {
        LogUtil.debug(msg);
    }

    public static void info(String msg) {
        LogUtil.info(msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void error(Object msg) {
        LogUtil.e(msg);
    }
}
