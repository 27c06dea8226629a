package com.ixrenix.android.webApp.network.service;

import com.ixrenix.android.webApp.mvp.model.response.ACommonBean;
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse;
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponseX;
import com.ixrenix.android.webApp.mvp.model.response.ApiCouponInfoResponse;
import com.ixrenix.android.webApp.mvp.model.response.ApiCouponInfoResponse2;
import com.ixrenix.android.webApp.mvp.model.response.ApiResponse;
import com.ixrenix.android.webApp.mvp.model.response.AppPhoneResponse;
import com.ixrenix.android.webApp.mvp.model.response.AppVersionResponse;
import com.ixrenix.android.webApp.mvp.model.response.AppraiseCountResponse;
import com.ixrenix.android.webApp.mvp.model.response.AppraiseGoodResponse;
import com.ixrenix.android.webApp.mvp.model.response.BrandCBean;
import com.ixrenix.android.webApp.mvp.model.response.BrandDBean;
import com.ixrenix.android.webApp.mvp.model.response.BrandEBean;
import com.ixrenix.android.webApp.mvp.model.response.BrandFBean;
import com.ixrenix.android.webApp.mvp.model.response.BrandGBean;
import com.ixrenix.android.webApp.mvp.model.response.CListBean;
import com.ixrenix.android.webApp.mvp.model.response.FindResponse;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.mvp.model.response.KeepApiEntity;
import com.ixrenix.android.webApp.mvp.model.response.LocationApiResponse;
import com.ixrenix.android.webApp.mvp.model.response.LoginCodeResponse;
import com.ixrenix.android.webApp.mvp.model.response.LoginImgCodeResponse;
import com.ixrenix.android.webApp.mvp.model.response.PListBean;
import com.ixrenix.android.webApp.mvp.model.response.PhoneDetectionResponse;
import com.ixrenix.android.webApp.mvp.model.response.RepairReposeBean;
import com.ixrenix.android.webApp.mvp.model.response.SearchDataBean;
import com.ixrenix.android.webApp.mvp.model.response.SmsByMalResponse;
import com.ixrenix.android.webApp.mvp.model.response.TimeStampBean;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import io.a.ab;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface JkxClientService {

    @GET("v1/device/search")
    ab<BrandFBean> deviceSearch(@Query("keyWord") String keyWord, @Query("page") int page, @Query("rows") int rows);


    @GET
    ab<ResponseBody> downloadUrl(@Url String url);


    @POST("v1/device/category/list")
    ab<BrandCBean> getDeviceCategoryList();

    @FormUrlEncoded
    @POST("v1/device/category/list/v1")
    ab<BrandCBean> getDeviceCategoryListV1(@Field("id") int id);

    @FormUrlEncoded
    @POST("v1/device/category/list/v2")
    ab<BrandGBean> getDeviceCategoryListV2(@Field("fid") int fid);

    @FormUrlEncoded
    @POST("v1/device/brand/list")
    ab<BrandDBean> getDeviceBrandList(@Field("categoryId") Integer categoryId);

    @GET("v1/device/hot/list")
    ab<SearchDataBean> searchHot();


    /**
     * app页面壳子
     *
     * @return HomePageResponse
     */
    @GET("v1/common/app/home")
    ab<HomePageResponse> getPagedata(@Query("key") String key);

    /**
     * 通用列表
     */
    @FormUrlEncoded
    @POST("v1/device/list")
    ab<BrandEBean> getDeviceList(@Field("categoryId") Integer categoryId, @Field("brandId") Integer brandId );

    @FormUrlEncoded
    @POST("v1/device/getSeriesAndModelByBrand")
    ab<BrandEBean> getDeviceList2(@Field("categoryId") Integer categoryId, @Field("brandId") Integer brandId,@Field("troubleId")  Integer troubleId);

    @GET("v1/device/getSeriesAndModelByBrand")
    ab<BrandEBean> getSeriesAndModelByBrand(@Query("categoryId") Integer categoryId, @Query("brandId") Integer brandId);

    @POST("v1/common/setting/getMemCache")
    ab<RepairReposeBean> getMemCache(@Query("key") String key);

    /**
     * 发现->列表
     */
    @GET("v1/common/article/list")
    ab<FindResponse> getFindList(@Query("page") int page, @Query("size") int size);

    /**
     * 服务中心 cityId
     */
    @GET("v1/servicecenter/list")
    ab<KeepApiEntity> servicecenter(@Query("cityId") int cityId);

    /**
     * 获取服务中心经纬度
     */
    @GET("v1/servicecenter/all")
    ab<KeepApiEntity> servicecenterAll(@Query("lng") String lng, @Query("lat") String lat);

    /**
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("v1/common/smscode")
    ab<LoginCodeResponse> smscode(@Field("authcode") String imgCode, @Field("sessionkey") String imgsession, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("v1/common/smscode/tencent/captcha")
    ab<LoginCodeResponse> smscodeTencent(
            @Field("mobile") String mobile,
            @Field("tencentJson") String tencentJson,
            @Field("currentTime") long currentTime,
            @Field("length") int length
    );

    /**
     * 图形验证码
     */
    @POST("v1/common/imgcode")
    ab<LoginImgCodeResponse> imgcode();

    @GET("v1/common/phone")
    ab<AppPhoneResponse> getPhone();

    @GET("v1/common/phone")
    ab<AppPhoneResponse> getPhone2(@Query("orderSource") String orderSource);

    /**
     * 手机识别
     */
    @FormUrlEncoded
    @POST("v1/device/getModel")
    ab<PhoneDetectionResponse> getModel(@Field("brand") String brand, @Field("model") String model);


    /**
     * 上传头像图片
     */
    @Multipart
    @POST("api/upload/image")
    ab<ApiResponse> uploadAvatarFile(@Part MultipartBody.Part file);

    @GET("v1/userDevice/getUserIdfaCode")
    ab<ApiResponse> getUserIdfaCode(@Query("appId") int appId, @Query("idfa") int idfa);

    /**
     * 获取 系统时间
     */
    @POST("v1/common/getSystemTime")
    ab<TimeStampBean> getTimeStamp();


    /**
     * 优惠券信息
     */
    @FormUrlEncoded
    @POST("v1/promotion/coupon/getCouponInfo")
    ab<ApiCouponInfoResponse> getCouponInfo(@Field("tplKeys") String tplKeys);

    /**
     * 优惠券信息
     */
    @FormUrlEncoded
    @POST("v1/promotion/coupon/getCouponInfo")
    ab<ApiCouponInfoResponse2> getCouponInfo2(@Field("tplKeys") String tplKeys);

    @FormUrlEncoded
    @POST("v1/common/banner/list")
    ab<AdsBannerResponseX> repairImgList(@Field("scene_key") String scene_key);

    @FormUrlEncoded
    @POST("v1/common/setting/getMemCache")
    ab<ACommonBean<Object>> searchHotActivity(@Field("key") String key);

    @GET("v1/device/sm/getSmsByMal")
    ab<SmsByMalResponse> getSmsByMal(@Query("deviceId") String deviceId,@Query("mids") String mids);

    @POST("v1/common/count")
    ab<AppraiseCountResponse> appraiseCount();

    @POST("v1/appraise/list/good")
    ab<AppraiseGoodResponse> appraiseListGood();


    @POST("v1/common/app/version")
    @FormUrlEncoded
    ab<AppVersionResponse> getAppVersion(@Field("os") String os);

    @POST("v1/common/city/list")
    @FormUrlEncoded
    ab<CListBean> cityList(@Field("provinceId") int provinceId);

    @GET("v1/common/province/list")
    ab<PListBean> provinceList();


    @POST("v1/common/banner/list")
    ab<AdsBannerResponse> getBannerList(@Query("scene_key") String scene_key);



    @FormUrlEncoded
    @POST("v1/common/getLocate")
    ab<LocationApiResponse> getLocate(@Field("lat") String lat, @Field("lng") String lng);
}
