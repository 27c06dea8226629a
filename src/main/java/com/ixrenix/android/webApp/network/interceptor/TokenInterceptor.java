/*
 * Copies every entry of JKX_HeaderUtil's default header map onto each outgoing request before
 * passing it down the chain, replacing any header that has the same name.
 */
package com.ixrenix.android.webApp.network.interceptor;

import com.ixrenix.android.webApp.utils.JKX_HeaderUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录后的请求带上保存的 token：Authorization: bearer token（与网页请求头相同）
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        // The map is fetched on every request, not once when the interceptor is built.
        for (Map.Entry<String, String> header : JKX_HeaderUtil.getDefaultHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return chain.proceed(request.build());
    }
}
