/*
 * Builds and hands out Retrofit service interfaces for the main host, the SSO host and token
 * calls, and packs local files into multipart form parts. The getters with no arguments create
 * their service on the first call and keep it in a static field. Each adds a logging interceptor,
 * plus a header or token interceptor where needed. The overloads that take a URL build a new
 * service on every call, with a logger that is given the request params. All services use a Gson
 * converter and pass the same 15 * 1000L values to RetrofitWrapper.
 */
package com.ixrenix.android.webApp.network.retrofit;

import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.network.interceptor.HeadInterceptor;
import com.ixrenix.android.webApp.network.interceptor.LoggerInterceptor;
import com.ixrenix.android.webApp.network.interceptor.TokenInterceptor;
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils;
import com.ixrenix.android.webApp.network.service.JkxClientService;
import com.ixrenix.android.webApp.network.service.JkxSSOClientService;
import com.ixrenix.android.webApp.network.service.JkxTokenClientService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.converter.gson.GsonConverterFactory;

public class OpenPlatApi {
    /**
     * Base URL for the main and token services; the SSO service uses mSSOUrl instead.
     */
    private static String mUrl = UserPreference.HOST_PATH;
    private static String mSSOUrl = UserPreference.HOST_SSO_PATH;
    /**
     * Cached services, null until their getter is first called; after that the same instance is
     * returned.
     */
    private static JkxClientService sJkxClientService;
    private static JkxSSOClientService sJkxSSOClientService;
    private static JkxTokenClientService sJkxTokenClientService;

    public static JkxClientService getJkxClientService() {
        if (sJkxClientService == null) {
            List list = new ArrayList<>();
            list.add(new LoggerInterceptor());
            sJkxClientService = RetrofitWrapper.createInstance(mUrl, GsonConverterFactory.create(), list, false, 15 * 1000L, 15 * 1000L).create(JkxClientService.class);
        }
        LogUtils.e("--->", mUrl);
        return sJkxClientService;
    }

    public static JkxSSOClientService getJkxSSOClientService() {
        if (sJkxSSOClientService == null) {
            List list = new ArrayList<>();
            list.add(new LoggerInterceptor());
            list.add(new HeadInterceptor());
            sJkxSSOClientService = RetrofitWrapper.createInstance(mSSOUrl, GsonConverterFactory.create(), list, false, 15 * 1000L, 15 * 1000L).create(JkxSSOClientService.class);
        }
        LogUtils.e("--->", mUrl);
        return sJkxSSOClientService;
    }

    public static JkxTokenClientService getJkxTokenClientService() {
        if (sJkxTokenClientService == null) {
            List list = new ArrayList<>();
            list.add(new LoggerInterceptor());
            // TokenInterceptor is what sets this service apart from the plain one built on the
            // same host.
            list.add(new TokenInterceptor());
            sJkxTokenClientService = RetrofitWrapper.createInstance(mUrl, GsonConverterFactory.create(), list, false, 15 * 1000L, 15 * 1000L).create(JkxTokenClientService.class);
        }
        LogUtils.e("--->", mUrl);
        return sJkxTokenClientService;
    }

    /**
     * Not cached: each call builds a new Retrofit instance for the given url, so callers that use
     * another host get a separate client every time.
     */
    public static JkxClientService getJkxClientService(String url, Map<String, Object> params) {
        List list = new ArrayList<>();
        list.add(new LoggerInterceptor(params));
        LogUtils.e("--->", url);
        return RetrofitWrapper.createInstance(url, GsonConverterFactory.create(), list, false, 15 * 1000L, 15 * 1000L).create(JkxClientService.class);
    }

    public static JkxTokenClientService getJkxTokenClientService(String url, Map<String, Object> params) {
        List list = new ArrayList<>();
        list.add(new LoggerInterceptor(params));
        list.add(new TokenInterceptor());
        return RetrofitWrapper.createInstance(url, GsonConverterFactory.create(), list, false, 15 * 1000L, 15 * 1000L).create(JkxTokenClientService.class);
    }

    /**
     * Returns null when the key is empty, the file is null or missing, or opening it throws
     * FileNotFoundException, so callers must check the result before adding it to a request.
     */
    public static MultipartBody.Part createMultipart( String key, String mimeType, File file) {

        if (TextUtils.isEmpty(key) || file == null || !file.exists()){
            return null;
        }
        if ( mimeType == null){
            mimeType = "";
        }

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The whole file is read into a byte array, so memory use grows with file size; the
            // stream is closed in finally whichever way this returns.
            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), ConvertUtils.inputStream2Bytes(fileInputStream));
            return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(fileInputStream);
        }
        return null;

    }
}
