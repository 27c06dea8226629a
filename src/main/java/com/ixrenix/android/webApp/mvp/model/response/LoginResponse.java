package com.ixrenix.android.webApp.mvp.model.response;

/**
 * OAuth-style token fields. expires_in is a lifetime in seconds, so the sample 5999999 is about 69
 * days. Field names keep the underscores because Gson matches JSON keys by name.
 */
public class LoginResponse extends ApiResponse {

    /**
     * access_token :
     * token_type : bearer
     * refresh_token :
     * expires_in : 5999999
     * scope : mobile
     * jti :
     * mobile :
     * userId :
     */

    public String access_token;
    public String token_type;
    public String refresh_token;
    public int expires_in;
    public String scope;
    public String jti;
    public String mobile;
    public int userId;
}
