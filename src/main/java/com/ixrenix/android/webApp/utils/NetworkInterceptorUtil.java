/*
 * Decides whether a network response should be intercepted; as written it returns false for every
 * response, null included.
 */
package com.ixrenix.android.webApp.utils;

import com.company.common.net.model.ResponseData;

/**
 * 拦截
 */
public class NetworkInterceptorUtil {


    /**
     * 判断是否需要拦截
     */
    public static boolean interceptor(ResponseData model){
        return false;
    }
}
