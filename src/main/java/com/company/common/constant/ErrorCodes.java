/*
 * Shared result codes and user-facing tip texts; NETWORK_ERROR_TIP, a prompt to check the network
 * and retry, is what RequestObserver toasts for socket, timeout and unknown-host errors.
 */
package com.company.common.constant;

public class ErrorCodes {
    public static final String CODE_101 = "C0101";
    public static final String CODE_102 = "C0102";
    public static final String CODE_103 = "C0103";
    public static final String CODE_201 = "C0201";
    public static final String CODE_202 = "C0202";
    public static final String CODE_203 = "C0203";


    public static final String NETWORK_ERROR_TIP = "网络连接异常,请检查网络后重试";
    public static final String SUCCESS_TIP = "成功";
}
