/*
 * Rewrites every outgoing request so that its User-Agent header is OkHttp's default agent string
 * with the app's own suffix appended, replacing any User-Agent already set.
 */
package com.ixrenix.android.webApp.network.interceptor;

import com.ixrenix.android.webApp.constant.DynamicValues;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.Version;

/**
 * 请求头带上 app 的 UA
 */
public class HeadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", Version.userAgent() + DynamicValues.Companion.getWEB_HEAD_UA_APP())
                .build());
    }
}
