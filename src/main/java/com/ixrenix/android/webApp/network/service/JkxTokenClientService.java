/*
 * Declares Retrofit calls for order lists and counts, coupon counts, listing, claiming, binding
 * and recommendation, registration status, and the home page. Methods are independent and share no
 * state, and each returns an RxJava Observable of its response type. getPagedata, getCouponInfo
 * and getCouponInfo2 repeat the paths and parameters of the same-named methods in
 * JkxClientService. For those three, which interface is used, and so which Retrofit instance
 * builds it, is the only difference in how the request is sent.
 */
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

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JkxTokenClientService {

    @GET("v1/common/app/home")
    Observable<HomePageResponse> getPagedata(@Query("key") String key);


    /**
     * page and rows are Strings here. Form encoding writes text either way, so "1" yields the same
     * body, page=1, as an int would.
     */
    @FormUrlEncoded
    @POST("v1/user/order/list")
    Observable<ApiResponse> testToken(@Field("page") String page, @Field("rows") String rows);

    /**
     * This POST has no parameters and sends an empty body, as do getCouponCount and isReg.
     */
    @POST("v1/user/order/count")
    Observable<AppraiseUserWxRespons> getOrderCount();


    /**
     * 优惠券信息
     */

    @POST("v1/promotion/coupon/myCount")
    Observable<AppraiseUserCouponRespons> getCouponCount();

    /**
     * 优惠券信息
     */

    @FormUrlEncoded
    @POST("v1/promotion/coupon/my")
    Observable<AppraiseMyCouponRespons> getMyCouponData(@Field("page") String page, @Field("rows") String rows, @Field("status") String status);


    @FormUrlEncoded
    @POST("v1/promotion/coupon/getCouponInfo")
    Observable<ApiCouponInfoResponse> getCouponInfo(@Field("tplKeys") String tplKeys);

    @FormUrlEncoded
    @POST("v1/promotion/coupon/getCouponInfo")
    Observable<ApiCouponInfoResponse2> getCouponInfo2(@Field("tplKeys") String tplKeys);

    /**
     * take sends a single tplKey, whereas getCouponInfo sends a tplKeys field.
     */
    @FormUrlEncoded
    @POST("v1/promotion/coupon/take")
    Observable<ApiCouponTakeResponse> getCouponTake(@Field("tplKey") String tplKey);


    @FormUrlEncoded
    @POST("v1/promotion/coupon/bind")
    Observable<ApiraiseCouponBindRespons> bindCoupon(@Field("code") String code);

    @FormUrlEncoded
    @POST("v1/promotion/coupon/recommend")
    Observable<ApiUserCouponResponse> recommendList(@Field("orderId") String orderId);

    /**
     * Reads the getMemCache path with a form key, like searchHotActivity in JkxClientService, but
     * parses the reply into CpSendEntity.
     */
    @FormUrlEncoded
    @POST("v1/common/setting/getMemCache")
    Observable<CpSendEntity> getSendCouponInfo(@Field("key") String key);



    @POST("v1/user/isReg")
    Observable<ApiIsRes> isReg();




}
