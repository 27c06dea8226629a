/*
 * Shared constants and settings read across the app: base URLs, web page paths built from them,
 * key strings, ad slot keys, counters and route paths. The fields are public static and most are
 * not final, and they initialize once, in textual order, when the class is first used. Four base
 * values come from JkxSP at that moment. Every URL built by joining one of them is fixed at that
 * point, so reassigning a base later does not update the strings derived from it.
 */
package com.ixrenix.android.webApp.constant;

import com.ixrenix.android.webApp.sp.JkxSP;

/**
 * 项目中共享的属性
 *
 */

public class UserPreference {

    /**
     * This is the only final URL field; any class can reassign the others at run time.
     */
    public static final String POP_IMG_URL = "http://rs.repairimg.example/appresources/images/kefu/wx-cservice.png";

    public static String WEIXIN_COMPANY_APPID = "YOUR_WEIXIN_COMPANY_APP_ID";
    public static String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";

    //生产环境
    public static String HOST_PATH_REAL = "https://api.repairhub.example/";//http请求接口(商城)
    /**
     * The test hosts sit beside the production ones, and the active host is not chosen here but
     * read from JkxSP below.
     */
    public static String HOST_PATH_TEST = "http://api_t.repairhub.example/";//http测试
    public static String HOST_SSO_PATH_REAL = "https://account.repairhub.example/";//http请求接口（登录注册）
    public static String HOST_SSO_PATH_TEST = "http://account_t.repairhub.example/";//http测试


    public static String WEB_URL_SSR_TEST = "http://ssr_t.repairhub.example";
    /**
     * Built from WEB_URL_SSR_TEST, which must stay declared above it, because a simple-name
     * forward reference in a static initializer does not compile.
     */
    public static String WEB_URL_TEST = WEB_URL_SSR_TEST + "/user/orders/fix";
    public static String WEB_URL_REAL = "https://m.repairhub.example";//正式web路径

    /**
     * Uses the production web root directly, so it does not follow the host chosen through JkxSP.
     */
    public static String URL_DEVICE_MORE = WEB_URL_REAL + "/repair/trouble?";
    /**
     * This field and the HOST_PATH, HOST_SSO_PATH and WEB_URL fields below are read from JkxSP
     * once, when the class initializes. A later change stored in JkxSP is not seen unless the
     * field is reassigned.
     */
    public static String WEB_URL_SSR = JkxSP.getInstance().WEBURLSSR();
    //Host路径
    public static String HOST_PATH = JkxSP.getInstance().HOSTPATH();
    public static String HOST_SSO_PATH = JkxSP.getInstance().HOSTSSOPATH();
    //WEB路径
    public static String WEB_URL = JkxSP.getInstance().WEBURL();

    //订单详情
    public static String WEB_URL_ORDER_DETAIL = WEB_URL_REAL + "/user/orders/fix";
    //隐私条款
    public static String WEB_URL_PRIVACY_POLICY = WEB_URL_REAL + "/article/detail/9746";


    public static String SYSTEM_TIME = "system_time";
    public static String LOCATION_CITY = "location_city";


    //客服电话
    public static String HELP_PHONE = "4000-000-000";
    public static String HELP_PHONE_SP = "HELP_PHONE_SP";


    //下单web
    public static String WEB_URL_ORDER = WEB_URL + "/h5/orderbrand/12";

    //首页菜单网页
    public static String URL_HOME_ONLINE_CUSTOMER = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM";



    /**
     * The two login-text fields hold the same address but are separate fields.
     */
    public static String WEB_URL_LOGIN_TEXT = "https://m.repairhub.example/article/detail/9748";
    public static String WEB_URL_JG_LOGIN_TEXT = "https://m.repairhub.example/article/detail/9748";
    //下单界面判断跳转
    public static String URL_A_KEY_ORDER = WEB_URL_REAL + "/repair/brands?categoryId=12";
    /**
     * These links join WEB_URL during class initialization, so each keeps the host that WEB_URL
     * had then; HOME_FOUR_LIST_URL_THREE below is an absolute address instead.
     */
    public static String HOME_ONE_LIST_URL_ONE = WEB_URL + "/h5/orderbrand/12";
    public static String HOME_ONE_LIST_URL_TWO = WEB_URL + "/h5/trouble?categoryId=13&brandId=8&id=515";
    public static String HOME_ONE_LIST_URL_FOUR = WEB_URL + "/h5/orderbrand/15";
    public static String HOME_ONE_LIST_URL_FIVE = WEB_URL + "/h5/trouble?categoryId=20&brandId=8&id=542";
    public static String HOME_ONE_LIST_URL_SIX = WEB_URL + "/resources/zt/aihuishou/index.html";
    //首页第四条菜单
    public static String HOME_FOUR_LIST_URL_ONE = WEB_URL + "/order/appServiceCenterMap";
    public static String HOME_FOUR_LIST_URL_TWO = WEB_URL + "/resources/zt/aihuishou/index.html";
    public static String HOME_FOUR_LIST_URL_THREE = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM";
    //分享页面二维码地址
    public static String SHARE_QR_CODE = "https://rs.repairhub.example/resources/app/share.html";


    /**
     * Key strings for the stored token fields; SP_TOKEN_TIME_NUM beside them is a plain int, not a
     * key.
     */
    public static String SP_ACCESS_TOKEN = "sp_access_token";
    public static String SP_REFRESH_TOKEN = "sp_refresh_token";
    public static String SP_SCOPE = "scope";
    public static String SP_JTI = "jti";
    public static String SP_TOKEN_TYPE = "token_type";
    public static String SP_TOKEN_TIME = "token_time";
    public static int SP_TOKEN_TIME_NUM = 2;
    public static String SP_IS_LOGIN = "sp_is_login";
    public static String SP_APP_CUR_VERSION = "sp_app_cur_version";
    /*********公有的请求值************/
    public static String SERVER_CODE_SUCCESS = "200";//正常 成功

    /**
     * SERVER_CODE_SUCCESS above is the String "200", so a code must be compared with it using
     * equals, not ==.
     */
    public static String SERVER_MESSAGE = "msg";
    //开屏动画设置
    public static String LAUNCHER_ADS_JSON = "launcher_ads_json";
    public static String LAUNCHER_ADS_PATH = "launcher_ads_path";
    /**
     * A plain int beside the two launcher ad key strings, not a key itself.
     */
    public static int LAUNCHER_ADS_DISPLAY_TIME = 3;
    //开屏广告key
    public static String ADS_KP_ANDROID_KEY_VALUE = "app_android_kaiping";
    public static String ADS_BANNER_ANDROID_KEY_VALUE = "app_android_banner";
    //优惠券url
    public static String HOME_COUPON_LIST = "home_coupon_list";
    //首页列表
    public static String HOME_ITEM_LIST = "home_item_list";
    //弹窗广告
    public static String ADS_POPU_ANDROID_KEY_VALUE = "app_android_index_popup";
    public static String ADS_POPU_ANDROID_KEY_VALUE_NEW = "app_android_index_popup_v2";
    //开屏图片加载
    public static boolean IS_SHOW_GLIDE = false;
    public static String SP_NET_APP_VERSION = "net_app_version";
    //要跳转的地址（跳转到哪个地址）
    public static String SP_NOW_TAB = "now_tab";
    public static String SP_PHONE = "sp_phone";
    public static String SP_USER_ID = "userId";
    public static String SP_SAVE_TOKEN_TIME = "sp_save_token_time";
    //首页广告
    public static String ADS_ZT_ANDROID_KEY_VALUE = "app_android_zt";
    public static String ADS_TG_ANDROID_KEY_VALUE = "app_android_ad";

    //首页优惠券定时
    public static long HomeCouponDownNum = 24 * 60 * 60L;
    /**
     * HomeCouponDownNum above evaluates to 86400 as a long, because the 60L operand widens the
     * product; this counter is the int 60.
     */
    public static int LoginCodeCountDownNum = 60;

    public static String APPRAISE_COUNT = "appraise_count";


    //记录app是否点击更新版本  不是再弹出新版本
    public static String SP_IS_SHOW_UPDATE = "is_show_update";

    public static String FileProviderAuthority = "com.jikexiudswxkt.android.App.fileprovider";

    /***********************设备检测**************************/
    public static String PHONE_DETECTION_DEVICENAME = "phone_detection_show_deviceName";
    public static String PHONE_DETECTION_DEVICEID = "phone_detection_show_deviceid";
    /**
     * Route path strings, each starting with /app/. Because they are final and built from constant
     * expressions, they are compile-time constants and are copied into the classes that use them.
     */
    public static final String ROUTE_UPDATE = "/app/update";
    public static final String ROUTE_FIND = "/app/finds";
    public static final String ROUTE_MYORDER = "/app/myorder";
    public static final String ROUTE_SERACH = "/app/search";
    public static final String ROUTE_WEB = "/app/web";
    public static final String ROUTE_MAP = "/app/map";
    public static final String ROUTE_LAUNCE = "/app/launch";
    public static final String ROUTE_WEB_JS = "/app/web_js";
    public static final String ROUTE_MAIN = "/app/main";
    public static final String ROUTE_LOGIN = "/app/login";
    //下单页面地址
    public static final String ROUTE_SERACH_PHONE = "/app/searchphone";
    public static final String ROUTE_PLACE_ORDER = "/app/brands";
    public static final String ROUTE_ORDER_BRAND = "/app/orderbrands";
    public static final String ROUTE_HOME = "/app/home";

    public static final String ROUTE_MINE = "/app/mine";

    public static final String ROUTE_COUPON = "/app/mycoupon";

    //使用优惠券
    public static final String ROUTE_COUPON_USER = "/app/usecoupon";
    public static final String ROUTE_SETTING = "/app/setting";
}
