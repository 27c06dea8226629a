/*
 * Declares, as a Retrofit interface, the HTTP calls for device search and category, brand and
 * model lists, home and article content, service centers, verification codes, coupons, banners,
 * app version, location and region lists. Each method maps to one endpoint path resolved against
 * the base URL of the Retrofit instance that builds the proxy. Each returns an RxJava Observable
 * that emits the response body converted to the declared type. The methods share no state and need
 * no call order. Ids such as categoryId and brandId recur as parameters across the category, brand
 * and device list calls.
 */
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

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface JkxClientService {

    /**
     * keyWord is URL-encoded into the query string; page and rows are primitive ints, so both are
     * always present, e.g. ?keyWord=x&page=1&rows=20.
     */
    @GET("v1/device/search")
    Observable<BrandFBean> deviceSearch(@Query("keyWord") String keyWord, @Query("page") int page, @Query("rows") int rows);


    @GET
    Observable<ResponseBody> downloadUrl(@Url String url);


    @POST("v1/device/category/list")
    Observable<BrandCBean> getDeviceCategoryList();

    /**
     * The int is form-encoded as decimal text, e.g. id=3; the v2 call below takes fid instead and
     * parses into BrandGBean rather than BrandCBean.
     */
    @FormUrlEncoded
    @POST("v1/device/category/list/v1")
    Observable<BrandCBean> getDeviceCategoryListV1(@Field("id") int id);

    @FormUrlEncoded
    @POST("v1/device/category/list/v2")
    Observable<BrandGBean> getDeviceCategoryListV2(@Field("fid") int fid);

    /**
     * categoryId is boxed, so a null value makes Retrofit leave the field out of the form instead
     * of sending it.
     */
    @FormUrlEncoded
    @POST("v1/device/brand/list")
    Observable<BrandDBean> getDeviceBrandList(@Field("categoryId") Integer categoryId);

    @GET("v1/device/hot/list")
    Observable<SearchDataBean> searchHot();


    /**
     * app页面壳子
     *
     * @return HomePageResponse
     */
    @GET("v1/common/app/home")
    Observable<HomePageResponse> getPagedata(@Query("key") String key);

    /**
     * 通用列表
     */
    @FormUrlEncoded
    @POST("v1/device/list")
    Observable<BrandEBean> getDeviceList(@Field("categoryId") Integer categoryId, @Field("brandId") Integer brandId );

    /**
     * Posts to the same path that getSeriesAndModelByBrand reads with GET, but as a form body with
     * an extra troubleId. Any of the three Integer fields that is null is omitted from the body.
     */
    @FormUrlEncoded
    @POST("v1/device/getSeriesAndModelByBrand")
    Observable<BrandEBean> getDeviceList2(@Field("categoryId") Integer categoryId, @Field("brandId") Integer brandId,@Field("troubleId")  Integer troubleId);

    /**
     * The query variant of the path above; null ids are dropped from the URL.
     */
    @GET("v1/device/getSeriesAndModelByBrand")
    Observable<BrandEBean> getSeriesAndModelByBrand(@Query("categoryId") Integer categoryId, @Query("brandId") Integer brandId);

    /**
     * Sends key in the URL query of an otherwise empty POST. searchHotActivity hits the same path
     * with key as a form field and parses into a generic ACommonBean.
     */
    @POST("v1/common/setting/getMemCache")
    Observable<RepairReposeBean> getMemCache(@Query("key") String key);

    /**
     * 发现->列表
     */
    @GET("v1/common/article/list")
    Observable<FindResponse> getFindList(@Query("page") int page, @Query("size") int size);

    /**
     * 服务中心 cityId
     */
    @GET("v1/servicecenter/list")
    Observable<KeepApiEntity> servicecenter(@Query("cityId") int cityId);

    /**
     * 获取服务中心经纬度
     */
    @GET("v1/servicecenter/all")
    Observable<KeepApiEntity> servicecenterAll(@Query("lng") String lng, @Query("lat") String lat);

    /**
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("v1/common/smscode")
    Observable<LoginCodeResponse> smscode(@Field("authcode") String imgCode, @Field("sessionkey") String imgsession, @Field("mobile") String mobile);

    /**
     * currentTime and length are form-encoded as decimal text. The JSON argument travels as one
     * opaque form field string, URL-encoded but not parsed here.
     */
    @FormUrlEncoded
    @POST("v1/common/smscode/tencent/captcha")
    Observable<LoginCodeResponse> smscodeTencent(
            @Field("mobile") String mobile,
            @Field("tencentJson") String tencentJson,
            @Field("currentTime") long currentTime,
            @Field("length") int length
    );

    /**
     * 图形验证码
     */
    @POST("v1/common/imgcode")
    Observable<LoginImgCodeResponse> imgcode();

    @GET("v1/common/phone")
    Observable<AppPhoneResponse> getPhone();

    /**
     * Same path as getPhone, adding orderSource as a query parameter; passing null sends the same
     * request as getPhone.
     */
    @GET("v1/common/phone")
    Observable<AppPhoneResponse> getPhone2(@Query("orderSource") String orderSource);

    /**
     * 手机识别
     */
    @FormUrlEncoded
    @POST("v1/device/getModel")
    Observable<PhoneDetectionResponse> getModel(@Field("brand") String brand, @Field("model") String model);


    /**
     * 上传头像图片
     */
    @Multipart
    @POST("api/upload/image")
    Observable<ApiResponse> uploadAvatarFile(@Part MultipartBody.Part file);

    /**
     * Both arguments are primitive ints, so appId and idfa always appear in the query string.
     */
    @GET("v1/userDevice/getUserIdfaCode")
    Observable<ApiResponse> getUserIdfaCode(@Query("appId") int appId, @Query("idfa") int idfa);

    /**
     * 获取 系统时间
     */
    @POST("v1/common/getSystemTime")
    Observable<TimeStampBean> getTimeStamp();


    /**
     * 优惠券信息
     */
    @FormUrlEncoded
    @POST("v1/promotion/coupon/getCouponInfo")
    Observable<ApiCouponInfoResponse> getCouponInfo(@Field("tplKeys") String tplKeys);

    /**
     * 优惠券信息
     */
    @FormUrlEncoded
    @POST("v1/promotion/coupon/getCouponInfo")
    Observable<ApiCouponInfoResponse2> getCouponInfo2(@Field("tplKeys") String tplKeys);

    /**
     * scene_key is sent in the form body here. getBannerList sends it to the same path as a query
     * parameter and parses the reply into AdsBannerResponse instead of AdsBannerResponseX.
     */
    @FormUrlEncoded
    @POST("v1/common/banner/list")
    Observable<AdsBannerResponseX> repairImgList(@Field("scene_key") String scene_key);

    @FormUrlEncoded
    @POST("v1/common/setting/getMemCache")
    Observable<ACommonBean<Object>> searchHotActivity(@Field("key") String key);

    @GET("v1/device/sm/getSmsByMal")
    Observable<SmsByMalResponse> getSmsByMal(@Query("deviceId") String deviceId,@Query("mids") String mids);

    /**
     * Parameterless POSTs like this one and appraiseListGood send an empty body.
     */
    @POST("v1/common/count")
    Observable<AppraiseCountResponse> appraiseCount();

    @POST("v1/appraise/list/good")
    Observable<AppraiseGoodResponse> appraiseListGood();


    /**
     * Annotation order has no effect; the os string is the only form field.
     */
    @POST("v1/common/app/version")
    @FormUrlEncoded
    Observable<AppVersionResponse> getAppVersion(@Field("os") String os);

    /**
     * cityList filters by a province id sent as a form field, while provinceList below takes no
     * arguments.
     */
    @POST("v1/common/city/list")
    @FormUrlEncoded
    Observable<CListBean> cityList(@Field("provinceId") int provinceId);

    @GET("v1/common/province/list")
    Observable<PListBean> provinceList();


    @POST("v1/common/banner/list")
    Observable<AdsBannerResponse> getBannerList(@Query("scene_key") String scene_key);



    /**
     * lat is declared before lng here, the reverse of servicecenterAll. Retrofit binds by the
     * annotation name, so the order matters only to callers passing positional arguments.
     */
    @FormUrlEncoded
    @POST("v1/common/getLocate")
    Observable<LocationApiResponse> getLocate(@Field("lat") String lat, @Field("lng") String lng);
}
