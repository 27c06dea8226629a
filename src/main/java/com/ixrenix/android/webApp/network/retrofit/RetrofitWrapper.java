/*
 * Builds a Retrofit instance from a base URL, a converter, an interceptor list and timeouts in
 * milliseconds, using a fresh OkHttp client on each call.
 */
package com.ixrenix.android.webApp.network.retrofit;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 构建：拦截器、超时，接口返回 RxJava2 的 Observable（默认在 io 线程请求）
 */
public class RetrofitWrapper {

    /**
     * @param ssl 为 true 时只允许 https
     */
    public static Retrofit createInstance(String url, Converter.Factory converterFactory, List<Interceptor> interceptors,
                                          boolean ssl, long connectMs, long readMs) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectMs, TimeUnit.MILLISECONDS)
                .readTimeout(readMs, TimeUnit.MILLISECONDS);
        if (ssl) {
            // Limiting connection specs to MODERN_TLS drops cleartext, so plain http URLs fail to
            // connect.
            builder.connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS));
        }
        for (Interceptor interceptor : interceptors) {
            // Interceptors run in list order; the list must not be null.
            builder.addInterceptor(interceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(builder.build())
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }
}
