/*
 * Builds a fresh header map that holds an Authorization entry only when a non-blank access token
 * is stored, otherwise an empty map.
 */
package com.ixrenix.android.webApp.utils;

import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.sp.JkxSP;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头：登录后带上 token（网页和接口请求共用）
 */
public class JKX_HeaderUtil {

    public static Map<String, String> getDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = JkxSP.getInstance().getSP().getString(UserPreference.SP_ACCESS_TOKEN);
        if (JkxStringUtils.isNotBlank(token)) {
            // Value is token type plus token, e.g. stored token abc with no stored type gives
            // bearer abc.
            headers.put("Authorization", JkxSP.getInstance().getSP().getString(UserPreference.SP_TOKEN_TYPE, "bearer") + " " + token);
        }
        return headers;
    }
}
