package com.ixrenix.android.webApp.network.interceptor;

import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.utils.JkxStringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录后的请求带上保存的 token：Authorization: bearer token
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = JkxSP.getInstance().getSP().getString(UserPreference.SP_ACCESS_TOKEN);
        if (JkxStringUtils.isNotBlank(token)) {
            String type = JkxSP.getInstance().getSP().getString(UserPreference.SP_TOKEN_TYPE, "bearer");
            request = request.newBuilder().header("Authorization", type + " " + token).build();
        }
        return chain.proceed(request);
    }
}
