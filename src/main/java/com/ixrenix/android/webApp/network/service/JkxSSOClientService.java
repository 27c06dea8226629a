/*
 * Declares the Retrofit calls that yield a LoginResponse: an OAuth 2 refresh-token grant, login by
 * mobile number and code, and verification of a one-tap login token. All three send form-encoded
 * POST bodies and share no state.
 */
package com.ixrenix.android.webApp.network.service;

import com.ixrenix.android.webApp.mvp.model.response.LoginResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JkxSSOClientService {

    @FormUrlEncoded
    @POST("oauth/token")
    Observable<LoginResponse> refreshToken(@Field("grant_type") String grant_type, @Field("refresh_token") String refresh_token, @Field("scope") String scope);

    /**
     * The Java parameter moblie is sent as the field mobile, because Retrofit uses the annotation
     * name, not the variable name.
     */
    @POST("authentication/mobile")
    @FormUrlEncoded
    Observable<LoginResponse> login(@Field("mobile") String moblie, @Field("authcode") String authcode, @Field("sessionKey") String sessionKey,
                                @Field("isAppend") String isAppend, @Field("userName") String userName);

    @POST("authentication/jiguang/loginTokenVerify")
    @FormUrlEncoded
    Observable<LoginResponse> loginTokenVerify(@Field("loginToken") String loginToken);


}
