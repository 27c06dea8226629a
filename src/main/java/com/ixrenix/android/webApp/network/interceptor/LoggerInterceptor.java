/*
 * Logs each request's method, URL and, if one was given, the parameter map. It then logs the
 * response code, followed by the body for JSON responses or by the content type otherwise.
 */
package com.ixrenix.android.webApp.network.interceptor;

import com.ixrenix.android.webApp.network.okhttp.util.LogUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求地址、参数和返回内容
 */
public class LoggerInterceptor implements Interceptor {
    private Map<String, Object> mParams;

    public LoggerInterceptor() {
    }

    public LoggerInterceptor(Map<String, Object> params) {
        mParams = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.e("--request-->", request.method() + " " + request.url() + (mParams == null ? "" : " " + mParams));
        Response response = chain.proceed(request);
        MediaType type = response.body() == null ? null : response.body().contentType();
        // peekBody copies at most 64 KB without consuming the body, so the caller can still read
        // the full response. JSON is detected by the subtype alone.
        LogUtils.e("--response-->", response.code() + " " + (type != null && "json".equals(type.subtype()) ? response.peekBody(64 * 1024).string() : type));
        return response;
    }
}
