/*
 * Holds one shared OkHttp client with 15-second timeouts and logging, sends form-encoded POSTs
 * asynchronously, and delivers every outcome to a JsonResponseHandler on the main thread. A
 * response counts as success only when its status is 2xx and its body parses as a JSON object.
 * Otherwise onFailure gets the status code, or 0 for a transport error, and a message.
 */
package com.ixrenix.android.webApp.network.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrenix.android.webApp.network.interceptor.LoggerInterceptor;
import com.ixrenix.android.webApp.network.okhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST，结果在主线程回调
 */
public class BaseOkHttp {
    private static BaseOkHttp sInstance;
    private final OkHttpClient mClient;
    /**
     * OkHttp callbacks arrive on its worker threads; posting through this main-looper handler lets
     * handlers touch views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BaseOkHttp() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new LoggerInterceptor())
                .build();
    }

    /**
     * The client is created lazily, once, under the class lock, so every caller shares one client
     * and its connection pool.
     */
    public static synchronized BaseOkHttp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BaseOkHttp();
        }
        return sInstance;
    }

    public void post(Context context, String url, Map<String, Object> params, final JsonResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value is sent in its String.valueOf form, so a null value becomes the text
                // null.
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        mClient.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, 0, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read fully here, off the main thread, so the same text serves both
                // the failure message and JSON parsing.
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    fail(handler, code, text);
                    return;
                }
                try {
                    final JSONObject json = new JSONObject(text);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(code, json);
                        }
                    });
                } catch (JSONException e) {
                    // A 2xx body that is not a JSON object, such as an array or empty text, is
                    // reported as a failure with the success status code.
                    fail(handler, code, "fail parse jsonobject, body=" + text);
                }
            }
        });
    }

    private void fail(final JsonResponseHandler handler, final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(code, msg);
            }
        });
    }
}
