/*
 * Static helpers behind the home screen, sharing no fields and keeping their state in SPUtils
 * preferences and view tags. Home-page and coupon lists are cached there as Gson JSON strings;
 * isUpdataHomeList compares fresh data with the stored string and rewrites it when they differ,
 * and the list scanners pick out red-packet and popup entries by their type field. Notch detection
 * tries a system property, classes loaded by reflection, a package feature flag and then the
 * platform DisplayCutout. Layout helpers scale design sizes from a 375-unit width through
 * BigDecimal division. openARouter turns a link's path query parameter into ARouter navigation, a
 * login redirect, an HTTP post or a coupon request, and most countdown helpers run one-second
 * RxJava timers whose Disposables are tracked on view tags and disposed when the owning lifecycle
 * is destroyed.
 */
package com.ixrenix.android.webApp.utils.homeUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.widget.dialog.BaseDialog;
import com.company.common.ui.widget.dialog.IosPhoneAlertDialog;
import com.company.common.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.ApiCouponTakeResponse;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.network.okhttp.BaseOkHttp;
import com.ixrenix.android.webApp.network.okhttp.response.JsonResponseHandler;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import static com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT;

/**
 * Every member is static, and the only fields are two int constants; one of them is passed to the
 * reflective feature query in hasNotchAtVivo.
 */
public class HomeUtils {
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海屏
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    //*********缓存首页list列表***********//
    public static void saveHomeList(List<HomePageResponse.DataBean.ListBean> mList) {
        // Blanking the key first means a null or empty list leaves an empty string rather than
        // stale JSON, and getHomeList and isHomeList treat that blank as no cache.
        SPUtils.getInstance().put(UserPreference.HOME_ITEM_LIST, "");
        if (mList != null && mList.size() > 0) {
            // isUpdataHomeList compares new data against exactly this Gson string, so any change
            // to how the list serialises changes what counts as an update.
            String userJson = new Gson().toJson(mList);
            SPUtils.getInstance().put(UserPreference.HOME_ITEM_LIST, userJson);
        }
    }

    //优惠券列表
    public static void saveHomeCouponList(List<HomePageResponse.DataBean.ListBean.ItemsBean> mList) {
        // Unlike saveHomeList, a null or empty list leaves the previous coupon cache untouched
        // instead of clearing it.
        if (mList != null && mList.size() > 0) {
            String userJson = new Gson().toJson(mList);
            SPUtils.getInstance().put(UserPreference.HOME_COUPON_LIST, userJson);
        }
    }

    //获取优惠券列表
    public static List<HomePageResponse.DataBean.ListBean.ItemsBean> getHomeCouponList() {
        try {
            // A missing or blank cache gives null, not an empty list, so callers must check for
            // null.
            String userJson = SPUtils.getInstance().getString(UserPreference.HOME_COUPON_LIST, "");
            if (JkxStringUtils.isNotBlank(userJson)) {
                // The anonymous TypeToken subclass captures the generic element type, so Gson
                // builds ItemsBean objects instead of generic maps.
                return new Gson().fromJson(userJson, new TypeToken<List<HomePageResponse.DataBean.ListBean.ItemsBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Malformed JSON is logged and reported as null, the same result as having no cache.
            e.printStackTrace();
            return null;
        }
        return null;
    }

    //判断是不是列表有数据变化
    public static boolean isUpdataHomeList(List<HomePageResponse.DataBean.ListBean> mList) {
        try {
            // The old JSON is read before any save so that the comparison below uses the previous
            // value, not the one just written.
            String userJson = SPUtils.getInstance().getString(UserPreference.HOME_ITEM_LIST, "");
            // Null or empty input returns false and leaves the cache as it is.
            if (mList != null && mList.size() > 0) {
                String json2 = new Gson().toJson(mList);
                if (JkxStringUtils.isBlank(userJson)) {
                    saveHomeList(mList);
                    return true;
                } else {
                    // Change detection is plain string equality of Gson output, so a reordered
                    // list counts as a change: swapping two entries makes the strings differ,
                    // rewrites the cache and returns true.
                    if (!json2.equals(userJson)) {
                        saveHomeList(mList);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    //获取首页列表信息
    public static List<HomePageResponse.DataBean.ListBean> getHomeList() {
        try {
            String userJson = SPUtils.getInstance().getString(UserPreference.HOME_ITEM_LIST, "");
            if (JkxStringUtils.isNotBlank(userJson)) {
                return new Gson().fromJson(userJson, new TypeToken<List<HomePageResponse.DataBean.ListBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    //判断是否有缓存的首页列表
    public static boolean isHomeList() {
        try {
            String userJson = SPUtils.getInstance().getString(UserPreference.HOME_ITEM_LIST, "");
            if (JkxStringUtils.isNotBlank(userJson)) {
                // The parsed list is thrown away; parsing only proves the stored string still has
                // the expected list shape, so a corrupt cache makes Gson throw and the method
                // report false.
                List<HomePageResponse.DataBean.ListBean> logInfo = new Gson().fromJson(userJson, new TypeToken<List<HomePageResponse.DataBean.ListBean>>() {
                }.getType());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    //判断红包有没有数据返回
    public static boolean redPopShow(List<HomePageResponse.DataBean.ListBean> mList) {
        // Every entry is scanned without an early exit; the result is true if any redPacket entry
        // qualifies.
        if (mList != null && mList.size() > 0) {
            boolean isShow = false;
            for (int i = 0; i < mList.size(); i++) {
                HomePageResponse.DataBean.ListBean listBean = mList.get(i);
                if (listBean != null && JkxStringUtils.isNotBlank(listBean.type)) {
                    String type = listBean.type;
                    switch (type) {
                        case "redPacket":
                            //判断是否开启红包雨
                            try {
                                // Only the first item of a redPacket entry is checked, and only
                                // while the red-rain switch read from JkxSP is on.
                                if (JkxSP.getInstance().getOpenRedRain() && listBean.items != null && listBean.items.size() > 0) {
                                    String statusForTake = listBean.items.get(0).statusForTake;
                                    if (!StringUtils.isEmpty(statusForTake)) {
                                        // Status must equal 50108 or 50109 exactly; any other
                                        // code, or an empty one, leaves isShow as it was.
                                        if (statusForTake.equals("50108") || statusForTake.equals("50109")) {
                                            isShow = true;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception inside one entry is swallowed and the loop moves on
                                // to the next entry.
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
            return isShow;
        }
        return false;
    }

    //更换最新的弹窗信息
    public static HomePageResponse.DataBean.ListBean.ItemsBean updateHomeList2(List<HomePageResponse.DataBean.ListBean> mList) {
        if (mList != null && mList.size() > 0) {
            HomePageResponse.DataBean.ListBean.ItemsBean itemsBean = null;
            // The loop keeps overwriting itemsBean, so the last pop entry with items wins: pop
            // entries at indexes 1 and 4 give the first item of index 4.
            for (int i = 0; i < mList.size(); i++) {
                HomePageResponse.DataBean.ListBean listBean = mList.get(i);
                if (listBean != null && JkxStringUtils.isNotBlank(listBean.type)) {
                    String type = listBean.type;
                    switch (type) {
                        case "pop":
                            // A pop entry with no items does not clear an earlier match.
                            if (listBean.items != null && listBean.items.size() > 0) {
                                itemsBean = listBean.items.get(0);
                            }
                            break;
                    }
                }
            }
            return itemsBean;
        }
        return null;
    }

    /**
     * 判断是否为刘海屏
     */
    public static boolean hasNotchScreen(Activity mActivity) {
        // The checks run left to right and stop at the first true. getInt returns 0 unless
        // isXiaomi matches, so that first test adds nothing on other devices, and the platform
        // cutout query is tried last.
        return getInt("ro.miui.notch", mActivity) == 1 || hasNotchAtHuawei(mActivity)
                || hasNotchAtOPPO(mActivity) || hasNotchAtVivo(mActivity) || isAndroidP(mActivity) != null;
    }

    /**
     * Returns the DisplayCutout from the decor view's root window insets, or null before API 28 or
     * while those insets are null, for example before the window is attached.
     */
    public static DisplayCutout isAndroidP(Activity mActivity) {
        View decorView = mActivity.getWindow().getDecorView();
        // getRootWindowInsets and DisplayCutout exist only from API 28, which the SDK check
        // enforces.
        if (decorView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                return windowInsets.getDisplayCutout();
            }
        }
        return null;
    }

    /**
     * Reads an integer system property through the hidden android.os.SystemProperties class, with
     * 0 as the default; reflection is attempted only when isXiaomi is true, so other devices get 0
     * straight away.
     */
    public static int getInt(String key, Activity mActivity) {
        int result = 0;
        if (isXiaomi()) {//小米刘海屏判断
            try {
                // The annotation on this local declaration silences the lint warning about loading
                // a private platform class.
                @SuppressLint("PrivateApi")
                Class SystemProperties = mActivity.getClassLoader().loadClass("android.os.SystemProperties");
                //参数类型
                Class[] typeParameters = new Class[]{String.class, int.class};
                //参数
                Object[] parameters = new Object[]{new String(key), new Integer(0)};
                //获取方法
                Method getInt = SystemProperties.getMethod("getInt", typeParameters);
                //反射调用此方法
                result = (int) getInt.invoke(SystemProperties, parameters);
            } catch (ClassNotFoundException e) {
                // Each reflection failure is only logged, and result stays 0, which hasNotchScreen
                // reads as no notch.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 华为判断是不是刘海屏
     */
    public static boolean hasNotchAtHuawei(Context context) {
        // Both lookup and invocation sit in a catch of Throwable, so a device without the vendor
        // class simply gets false.
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is called as a static method, so the Class object given as receiver
            // is ignored by invoke.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * vivo判断是不是刘海屏
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Queries feature id VIVO_NOTCH through the static isFeatureSupport; a missing class
            // or method throws and leaves false.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * oppo判断是不是刘海屏
     */
    public static boolean hasNotchAtOPPO(Context context) {
        // Asks PackageManager for a vendor system feature string, so no reflection or exception
        // handling is involved.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断是否为小米手机
     */
    public static boolean isXiaomi() {
        // Case-sensitive match on the manufacturer, unlike isMIUI and the other checks below,
        // which ignore case; getInt relies on this one.
        return "Xiaomi".equals(android.os.Build.MANUFACTURER);
    }

    /**
     * 判断手机是否为miui
     */
    public static boolean isMIUI() {
        // Decides from the manufacturer string alone, ignoring case.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为华为
     */
    public static boolean isEMUI() {
        if ("HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为oppo
     */
    public static boolean isOPPO() {
        if ("OPPO".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为VIVO
     */
    public static boolean isVIVO() {
        if ("vivo".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }


    /**
     * 提供（相对）精确的除法运算。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static float divto(double v1, double v2, int scale) {
        // A negative scale is rejected before dividing; a zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // instead of the long binary expansion new BigDecimal(double) would give.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up to scale digits and then narrows to float: 2.0 divided by 3.0 at scale 2
        // gives 0.67.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
        //四舍五入
    }

    //整形转float
    public static float divto(int v1, int v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // The ints become strings such as "7.0" before dividing, with the same rounding as the
        // double version, so 7 divided by 2 at scale 0 rounds half up to 4.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
        //四舍五入
    }

    //整形转float
    public static float divtoxx(int v1, int v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // ROUND_DOWN truncates toward zero instead: 7 divided by 2 at scale 0 gives 3, and -7
        // divided by 2 gives -3.
        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).floatValue();
        //直接舍掉
    }

    //************************************内部跳转协议********************************//

    public static void openARouter(final Context context, final String homeUrl) {
        // Passes no dialog, so a coupon result has nothing to dismiss.
        openARouter(context, homeUrl, null);
    }

    /**
     * Routing is chosen from the "path" query parameter of homeUrl, not from the URI's own path;
     * other query parameters of the same URI supply each route's arguments.
     */
    public static void openARouter(final Context context, final String homeUrl, BaseDialog dialog) {
        try {
            String pPath = "";
            Uri pUri = null;
            // A parse failure is swallowed and leaves pPath empty, which sends the user to the
            // main screen below.
            try {
                pUri = Uri.parse(homeUrl);
                pPath = pUri.getQueryParameter("path");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (JkxStringUtils.isBlank(pPath)) {
                ARouter.getInstance().build("/app/main").navigation();
                return;
            }
            // The rebuilt jkx link is used by the coupon branch, as the login target carried in
            // arouteUrl, and by the final fallback.
            final String mUrl = "jkx://app/app/" + pPath;
            // Branches test with contains, so their order matters: a path holding both usecoupon
            // and coupon reaches this branch first, and homepreference is kept out of the tab
            // branch so it falls through to the generic route.
            if (pPath.contains("usecoupon")) {//兑换（手机号兑换）
                //jkx://app/app/usecoupon/{orderId}
                String mOrderId = pUri.getQueryParameter("orderId");
                // Without an orderId nothing happens.
                if (JkxStringUtils.isNotBlank(mOrderId)) {
                    ARouter.getInstance().build("/app/usecoupon")
                            .withString("mOrderId", mOrderId)
                            .navigation(context);
                }
            } else if (pPath.contains("webview")) {//网页
                //jkx://app/app/webview?url={url}
                String url = pUri.getQueryParameter("url");
                // The url parameter is forwarded even when absent, in which case the extra is
                // null.
                ARouter.getInstance().build("/app/web_js").withString("url", url).navigation();
            } else if ((pPath.contains("home") && !pPath.contains("homepreference"))
                    || pPath.contains("mine")
                    || pPath.contains("findview")) {//跳转到首页对应的tab
                // The tab index is written to SP_NOW_TAB rather than passed as an extra: home
                // gives 0, findview 1, mine 2; a path containing both home and mine gives 0
                // because home is tested first.
                int mSelectPage = 0;
                if (pPath.contains("home")) {
                    mSelectPage = 0;
                } else if (pPath.contains("mine")) {
                    mSelectPage = 2;
                } else {
                    mSelectPage = 1;
                }
                JkxSP.getInstance().getSP().put(UserPreference.SP_NOW_TAB, mSelectPage);
                ARouter.getInstance().build("/app/main").navigation();
            } else if (pPath.contains("coupon")) {
                // Logged-out users are sent to login carrying the rebuilt link as arouteUrl.
                if (JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                    //jkx://app/app/coupon/{tplKey}
                    ARouter.getInstance().build(Uri.parse(mUrl)).navigation(context);
                } else {
                    ARouter.getInstance().build("/app/login").withString("arouteUrl", mUrl).navigation();
                }
            } else if (pPath.contains("login")) {//跳转到登陆页面
                //jkx://app/app/login
                if (JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                    ARouter.getInstance().build("/app/main").navigation();
                } else {
                    ARouter.getInstance().build("/app/login").navigation();
                }
            } else if (pPath.contains("wechatService")) {//跳转到企业微信会话框
                IWXAPI mIwxApi = WXAPIFactory.createWXAPI(context, UserPreference.WEIXIN_APPID);
                // The request is sent only when getWXAppSupportAPI reaches
                // SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT; below that the link does nothing.
                if (mIwxApi.getWXAppSupportAPI() >= SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = UserPreference.WEIXIN_COMPANY_APPID;
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    mIwxApi.sendReq(req);
                }
            } else if (pPath.contains("brands")) {//跳转到品牌联系
                String mCategoryId = pUri.getQueryParameter("categoryId");
                String mBrandId = pUri.getQueryParameter("brandId");
                String troubleId = pUri.getQueryParameter("troubleId");
                // The three ids are attached only when categoryId is non-empty; troubleId and
                // brandId may then still be null.
                if (!StringUtils.isEmpty(mCategoryId)) {
                    ARouter.getInstance()
                            .build("/app/brands")
                            .withString("categoryId", mCategoryId)
                            .withString("troubleId", troubleId)
                            .withString("brandId", mBrandId)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/app/brands")
                            .navigation();
                }
            } else if (pPath.contains("execute")) {
                // For execute, function names the action and params carries a JSON object string.
                String mfunction = pUri.getQueryParameter("function");
                String mfunctionParams = pUri.getQueryParameter("params");
                if ("takeCoupon".equals(mfunction)) {
                    //{"tplKey":"..."}
                    Map map = new HashMap();
                    if (JkxStringUtils.isNotBlank(mfunctionParams)) {
                        // getMap returns null on invalid JSON, and the null check below turns that
                        // into an empty tplKey.
                        map = getMap(mfunctionParams);
                    }
                    String mTplKey = "";
                    if (map != null && map.get("tplKey") != null) {
                        mTplKey = map.get("tplKey").toString();
                    }
                    // Logged in, the coupon is taken at once and the dialog is handed on so some
                    // results can cancel it; otherwise login receives the function name and only
                    // the tplKey, not the full params.
                    if (JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                        getCouponTakeAll(context, mTplKey, dialog);
                    } else {
                        ARouter.getInstance().build("/app/login")
                                .withString("funtionName", mfunction).withString("funtionParams", mTplKey)
                                .navigation();
                    }
                } else {
                    // Any other function with login=true goes through login with the raw params;
                    // without it, the function name is used as a server path and posted
                    // immediately.
                    boolean mLogin = pUri.getBooleanQueryParameter("login", false);
                    if (mLogin) {
                        ARouter.getInstance().build("/app/login")
                                .withString("funtionName", mfunction).withString("funtionParams", mfunctionParams)
                                .navigation();
                    } else {
                        postCommonHttp(context, mfunction, mfunctionParams);
                    }
                }
            } else {
                //jkx://app/app/category/{categoryId}
                //jkx://app/app/homepreference
                ARouter.getInstance().build(Uri.parse(mUrl)).navigation(context);
            }
        } catch (Exception e) {
            // Any routing failure is logged together with the original URL and swallowed, so
            // callers never see an exception.
            e.printStackTrace();
            LogUtils.error("jkx:" + homeUrl);
        }
    }

    /**
     * Removes every backslash before parsing, so a doubly escaped string such as
     * {\"tplKey\":\"a\"} parses to tplKey = a; backslashes inside values are removed too.
     */
    public static Map<String, Object> getMap(String mString) {
        try {
            mString = mString.replace("\\", "");
            JSONObject mJsonObject = new JSONObject(mString);
            Iterator<String> iterator = mJsonObject.keys();
            Map<String, Object> valueMap = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Values keep their org.json types, so a nested object stays a JSONObject rather
                // than becoming a Map.
                valueMap.put(key, mJsonObject.get(key));
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Invalid JSON is logged and gives null rather than an empty map.
        return null;
    }

    public static void postCommonHttp(final Context mContext, String path, String mString) {
        try {
            // The function path is appended to HOST_PATH as it is, with no separator added.
            String url = UserPreference.HOST_PATH + path;
            Map<String, Object> postParam = new HashMap<>();
            if (JkxStringUtils.isNotBlank(mString)) {
                postParam = getMap(mString);
            }
            BaseOkHttp.getInstance(mContext).post(mContext, url, postParam, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    try {
                        // Success shows the response's msg field as a toast; a missing msg throws
                        // JSONException, which is only logged.
                        ToastUtil.show(response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    // Failure shows the handler's message text as a toast.
                    ToastUtil.show(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //首页适配
    public static void initSetParams(View mView, double mHeight, ViewGroup.LayoutParams mParams, int mScreenWidth) {
        // Scales a design height on a 375-unit width to the screen: 100 on a 1080 px wide screen
        // gives 100 × 1080 / 375 = 288.00, truncated to 288 px, while the width fills the parent.
        mParams.height = (int) divto(mHeight * mScreenWidth, 375, 2);
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(mParams);
    }

    //首页适配
    public static void initSetParamsThere(View mView, double mHeight, ViewGroup.LayoutParams mParams, int mScreenWidth) {
        // mHeight is used directly as pixels here, and mScreenWidth is ignored.
        mParams.height = (int) mHeight;
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mView.setLayoutParams(mParams);
    }

    //首页适配
    public static void initSetParamsTwo(View mView, double mHeight, ViewGroup.LayoutParams mParams, int mScreenWidth) {
        // Same screenWidth/375 scaling as initSetParams, applied to the width, while the height
        // fills the parent.
        float mnWidth = divto(mHeight * mScreenWidth, 375, 2);
        mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.width = (int) mnWidth;
        mView.setLayoutParams(mParams);
    }

    //首页适配
    public static void initSetParamsThere(View mView, double mWidth, double mHeight, ViewGroup.LayoutParams mParams, int mScreenWidth) {
        // Both sizes scale by screenWidth/375: 150 by 80 on a 750 px wide screen becomes 300 by
        // 160.
        float mnWidth = divto(mWidth * mScreenWidth, 375, 2);
        float mnHeight = divto(mHeight * mScreenWidth, 375, 2);
        mParams.width = (int) mnWidth;
        mParams.height = (int) mnHeight;
        mView.setLayoutParams(mParams);
    }

    public static void setStartFee(float mService, TextView mView) {
        // The #.## pattern keeps at most two decimals and drops trailing zeros, so 12.5f shows
        // 12.5 and 3.0f shows 3.
        mView.setText(JkxStringUtils.valueOf(new DecimalFormat("#.##").format(mService)));
    }

    //首页适配
    public static void setStartFeeZKOnly(float mService, TextView mView) {
        // Same formatting as setStartFee without the JkxStringUtils.valueOf wrapper.
        mView.setText(new DecimalFormat("#.##").format(mService));
    }

    //首页适配
    public static void setStartFeeZKMore(float mService, TextView mView) {
        mView.setText(new DecimalFormat("#.##").format(mService));
    }

    //同一个控件只留最新的倒计时，页面销毁时停止
    private static void keepCountDown(Context mContext, View mView, final Disposable d) {
        // The live countdown Disposable sits in the view's tag under R.id.home_count_down; an
        // earlier one is disposed before the new one is stored, so rebinding a reused view stops
        // its old timer.
        Object mLast = mView.getTag(R.id.home_count_down);
        if (mLast instanceof Disposable) {
            ((Disposable) mLast).dispose();
        }
        mView.setTag(R.id.home_count_down, d);
        // When the context is a LifecycleOwner the timer is also disposed on ON_DESTROY, with a
        // new observer added for each countdown; other contexts rely only on the tag replacement.
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        d.dispose();
                    }
                }
            });
        }
    }

    //开始倒计时
    public static void openCountDown(final Context mContext, final TextView tvMTime, final ImageView iv1, final long times) {
        // interval emits 0, 1, 2 and so on starting at once; take(times + 1) with the map gives
        // times down to 0, so times = 3 shows 3, 2, 1, 0 over about three seconds and then
        // completes.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(times + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return times - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs on the subscribing thread, not the main-thread
                        // scheduler, so this method must be called on the UI thread because it
                        // touches views here.
                        tvMTime.setEnabled(false);//设置倒计时控制点击
                        tvMTime.setTextSize(10);
                        iv1.setImageResource(R.drawable.icon_home_coupon_nostart_time);
                        tvMTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing d on tvMTime lets a later countdown on the same view cancel this
                        // one.
                        keepCountDown(mContext, tvMTime, d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick shows a two-line label with the remaining seconds formatted by
                        // JkxStringUtils.getTimes.
                        String mStrTimes = "距开始\n" + JkxStringUtils.getTimes(aLong);
                        tvMTime.setText(mStrTimes);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        tvMTime.setEnabled(true);//重新获得点击
                        tvMTime.setTextSize(12);
                        tvMTime.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvMTime.setText("立即\n领取");
                    }
                });
    }

    //开始倒计时
    public static void openCountDownNew(final Context mContext, final long times, final TextView mTvTime, final RBAdapter mRBAdapter) {
        // Counts exactly as openCountDown does, but leaves the view's styling alone and refreshes
        // the adapter once the count reaches 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(times + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return times - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked on mTvTime, so a new countdown bound to that view disposes this
                        // one.
                        keepCountDown(mContext, mTvTime, d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String mStrTimes = "距开始还有" + JkxStringUtils.getTimes(aLong);
                        mTvTime.setText(mStrTimes);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mRBAdapter.notifyDataSetChanged();
                    }
                });
    }

    //开始倒计时
    public static void openCountDownNew2(final Context mContext, final long times, final TextView mTvTime, final RBAdapter mRBAdapter) {
        // Same timer and adapter refresh as openCountDownNew; only the label text differs.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(times + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return times - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        keepCountDown(mContext, mTvTime, d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String mStrTimes = "距结束还有" + JkxStringUtils.getTimes(aLong);
                        mTvTime.setText(mStrTimes);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mRBAdapter.notifyDataSetChanged();
                    }
                });
    }

    //开始倒计时
    public static void openCountDownNew3(final Context mContext, final long times, final TextView mTvTime1, final TextView mTvTime2, final TextView mTvTime3, final RBAdapter mRBAdapter) {
        // Only mTvTime1 holds the tag, so the three views share one countdown slot keyed on the
        // first view.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(times + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return times - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        keepCountDown(mContext, mTvTime1, d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String mLong = JkxStringUtils.getTimes(aLong);
                        String mStrTimes = "距开始还有" + mLong;
                        LogUtils.debug(mLong);
                        // mTvTime1 first gets the full text and is then overwritten when getTimes
                        // yields exactly three colon-separated parts: 01:02:03 puts 01, 02 and 03
                        // in the three views, while any other shape leaves the full text in
                        // mTvTime1.
                        mTvTime1.setText(mStrTimes);
                        try {
                            String[] mTimes = mLong.split(":");
                            if (mTimes.length == 3) {
                                mTvTime1.setText(mTimes[0]);
                                mTvTime2.setText(mTimes[1]);
                                mTvTime3.setText(mTimes[2]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mRBAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Builds a new array of the two location permission names on every call.
     */
    public static String[] getManifestx() {
        return new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",//粗略定位
                "android.permission.ACCESS_FINE_LOCATION",//精确定位
        };
    }

    /**
     * This variant does not register its Disposable anywhere, so the timer runs until the count
     * reaches 0 whatever happens to the view or the screen.
     */
    public static void openCountDownMore(final TextView mTxtTips, final RelativeLayout mRelTips, final long times, final HomePageResponse.DataBean.ListBean.ItemsBean itemsBean, final RBAdapter<HomePageResponse.DataBean.ListBean.ItemsBean> couponBeanRBAdapter) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(times + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return times - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The tips layout appears when the timer starts and is hidden again in
                        // onComplete.
                        mRelTips.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String mTimeStr = "距开始 " + JkxStringUtils.getTimes(aLong);
                        mTxtTips.setText(mTimeStr);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mRelTips.setVisibility(View.GONE);
                        // On completion the item's status becomes 50108, one of the two codes
                        // redPopShow accepts, and the whole adapter is refreshed.
                        itemsBean.statusForTake = "50108";
                        couponBeanRBAdapter.notifyDataSetChanged();
                    }
                });
    }

    //领取优惠券
    public static void getCouponTakeAll(final Context mContext, String tplKey, final BaseDialog dialog) {
        final IosPhoneAlertDialog iosHomePhoneDialog = new IosPhoneAlertDialog(mContext);
        // The request runs on the io scheduler and its result is delivered on the main thread.
        OpenPlatApi.getJkxTokenClientService()
                .getCouponTake(tplKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiCouponTakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiCouponTakeResponse mHttpResult) {
                        String mCode = JkxStringUtils.valueOf(mHttpResult.code);
                        // The error icon and message are set first; only a 200 result replaces
                        // them with the success icon, so every other code shows the error icon.
                        iosHomePhoneDialog.showHomeResult(R.drawable.icon_home_coupon_error, mHttpResult.getMessage());
                        if (mCode.equals("200")) {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            iosHomePhoneDialog.showHomeResult(R.drawable.icon_home_coupon_r, mHttpResult.getMessage());
                        } else if (mCode.equals("50102") || mCode.equals("50103") || mCode.equals("50107")) {
                            // Codes 50102, 50103 and 50107 also dismiss the caller's dialog but
                            // keep the error icon.
                            if (dialog != null) {
                                dialog.cancel();
                            }
                        }
                        // The result dialog is shown for every response, whatever its code.
                        iosHomePhoneDialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error shows a fixed connection-failure message and
                        // leaves the caller's dialog open.
                        iosHomePhoneDialog.showHomeResult(R.drawable.icon_home_coupon_error, "服务器连接失败");
                        iosHomePhoneDialog.show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
