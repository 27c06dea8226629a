package com.ixrenix.android.webApp.network.service;

import com.ixrenix.android.webApp.mvp.model.response.ApiCouponInfoResponse;
import com.ixrenix.android.webApp.mvp.model.response.ApiCouponInfoResponse2;
import com.ixrenix.android.webApp.mvp.model.response.ApiCouponTakeResponse;
import com.ixrenix.android.webApp.mvp.model.response.ApiIsRes;
import com.ixrenix.android.webApp.mvp.model.response.ApiResponse;
import com.ixrenix.android.webApp.mvp.model.response.ApiUserCouponResponse;
import com.ixrenix.android.webApp.mvp.model.response.ApiraiseCouponBindRespons;
import com.ixrenix.android.webApp.mvp.model.response.AppraiseMyCouponRespons;
import com.ixrenix.android.webApp.mvp.model.response.AppraiseUserCouponRespons;
import com.ixrenix.android.webApp.mvp.model.response.AppraiseUserWxRespons;
import com.ixrenix.android.webApp.mvp.model.response.CpSendEntity;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;

import io.a.ab;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JkxTokenClientService {

    @GET("v1/common/app/home")
    ab<HomePageResponse> getPagedata(@Query("key") String key);


    @FormUrlEncoded
    @POST("v1/user/order/list")
    ab<ApiResponse> testToken(@Field("page") String page, @Field("rows") String rows);

    @POST("v1/user/order/count")
    ab<AppraiseUserWxRespons> getOrderCount();


    /**
     * 优惠券信息
     */

    @POST("v1/promotion/coupon/myCount")
    ab<AppraiseUserCouponRespons> getCouponCount();

    /**
     * 优惠券信息
     */

    @FormUrlEncoded
    @POST("v1/promotion/coupon/my")
    ab<AppraiseMyCouponRespons> getMyCouponData(@Field("page") String page, @Field("rows") String rows, @Field("status") String status);


    @FormUrlEncoded
    @POST("v1/promotion/coupon/getCouponInfo")
    ab<ApiCouponInfoResponse> getCouponInfo(@Field("tplKeys") String tplKeys);

    @FormUrlEncoded
    @POST("v1/promotion/coupon/getCouponInfo")
    ab<ApiCouponInfoResponse2> getCouponInfo2(@Field("tplKeys") String tplKeys);

    @FormUrlEncoded
    @POST("v1/promotion/coupon/take")
    ab<ApiCouponTakeResponse> getCouponTake(@Field("tplKey") String tplKey);


    @FormUrlEncoded
    @POST("v1/promotion/coupon/bind")
    ab<ApiraiseCouponBindRespons> bindCoupon(@Field("code") String code);

    @FormUrlEncoded
    @POST("v1/promotion/coupon/recommend")
    ab<ApiUserCouponResponse> recommendList(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("v1/common/setting/getMemCache")
    ab<CpSendEntity> getSendCouponInfo(@Field("key") String key);



    @POST("v1/user/isReg")
    ab<ApiIsRes> isReg();




}
