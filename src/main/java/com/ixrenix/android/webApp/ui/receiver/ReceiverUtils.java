/*
 * Maps a push entity's url to an action by reading its "path" query parameter and testing it for
 * substrings in a fixed order. The coupon, web page and main-tab branches return an Intent for the
 * caller to start. The wechatService, brands and execute branches act immediately, by opening
 * WeChat customer service, navigating through ARouter, or running or deferring a function, and
 * then return null. Tests use contains and the first match wins, so order matters: a path
 * containing both "home" and "brands" takes the home branch.
 */
package com.ixrenix.android.webApp.ui.receiver;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrenix.android.webApp.app.JkxClientApplication;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.ArouterCommonEntity;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.JsWebActivity;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.ui.activity.UseCouponActivity;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import static com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT;

/**
 * 根据推送 url 中的 path 参数决定跳转的页面或执行的操作
 */

public class ReceiverUtils {

    /**
     * 判断推送进来的参数
     *
     * @param entity 推送过来的转换的实体类
     * @return 要打开的页面，无需打开页面时为 null
     */
    public static Intent receiverIntent(JkxJgEntity entity) {
        // Any exception, such as one from a null url or unparseable params, is logged and the
        // method returns null.
        try {
            Uri uri = Uri.parse(entity.url);
            String path = uri.getQueryParameter("path");
            // A missing or blank path means nothing is opened or executed.
            if (JkxStringUtils.isBlank(path)) return null;
            String nextPath = "jkx://app/app/" + path;
            // A usecoupon path without an orderId does nothing and falls through to the final
            // null.
            if (path.contains("usecoupon")) {
                String orderId = uri.getQueryParameter("orderId");
                if (JkxStringUtils.isNotBlank(orderId)) {
                    return new Intent(JkxClientApplication.getInstance(), UseCouponActivity.class).putExtra("mOrderId", orderId);
                }
            } else if (path.contains("webview")) {
                // The url parameter is passed on as-is, and can be null if it is absent.
                String url = uri.getQueryParameter("url");
                Intent webIntent = new Intent(JkxClientApplication.getInstance(), JsWebActivity.class);
                webIntent.putExtra("url", url);
                return webIntent;
            } else if (path.contains("home") || path.contains("mine") || path.contains("findview")) {
                // home gives 0, findview gives 1, and anything else (mine) gives 2; a path
                // containing "home" wins even if it also contains "mine". The index is saved
                // before MainActivity is returned.
                int index = path.contains("home") ? 0 : path.contains("findview") ? 1 : 2;
                JkxSP.getInstance().getSP().put(UserPreference.SP_NOW_TAB, index);

                return new Intent(JkxClientApplication.getInstance(), MainActivity.class);

            } else if (path.contains("wechatService")) {
                IWXAPI api = WXAPIFactory.createWXAPI(JkxClientApplication.clientApplication, UserPreference.WEIXIN_APPID);
                // Only opens the chat when the installed WeChat supports customer-service chat;
                // otherwise nothing happens and null is returned.
                if (api.getWXAppSupportAPI() >= SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    // 打开企业微信客服
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = UserPreference.WEIXIN_COMPANY_APPID; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";         // 客服URL
                    api.sendReq(req);
                }
            } else if (path.contains("brands")) {
                String categoryId = uri.getQueryParameter("categoryId");
                String brandId = uri.getQueryParameter("brandId");
                String troubleId = uri.getQueryParameter("troubleId");
                // When categoryId is present, brandId and troubleId are passed along even if they
                // are null; without categoryId the brands page opens with no arguments.
                if (!StringUtils.isEmpty(categoryId)) {
                    ARouter.getInstance().build("/app/brands")
                            .withString("categoryId", categoryId)
                            .withString("brandId", brandId)
                            .withString("troubleId", troubleId)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/app/brands").navigation();
                }
            } else if (path.contains("execute")) {
                String function = uri.getQueryParameter("function");
                String params = uri.getQueryParameter("params");
                // For takeCoupon, params must be JSON for ArouterCommonEntity. A logged-in user
                // claims the coupons directly from the top activity; otherwise the login page
                // receives the function name and the tplKey.
                if ("takeCoupon".equals(function)) {
                    Gson jsonConverter = new Gson();
                    ArouterCommonEntity arouterEntity = jsonConverter.fromJson(params, new TypeToken<ArouterCommonEntity>() {
                    }.getType());
                    boolean mLogin = JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN, false);
                    if (mLogin) {
                        HomeUtils.getCouponTakeAll(ActivityUtils.getTopActivity(), arouterEntity.tplKey,null);
                    } else {
                        ARouter.getInstance().build("/app/login")
                                .withString("funtionName", function)
                                .withString("funtionParams", arouterEntity.tplKey)
                                .navigation();
                    }
                } else {
                    // Any other function is sent to the login page with the raw params when
                    // login=true. Otherwise it is posted at once. getBooleanQueryParameter treats
                    // "false" or "0" as false, any other value as true, and a missing value as
                    // false.
                    boolean isLogin = uri.getBooleanQueryParameter("login", false);
                    if (isLogin) {
                        ARouter.getInstance().build("/app/login")
                                .withString("funtionName", function)
                                .withString("funtionParams", params)
                                .navigation();
                    } else {
                        HomeUtils.postCommonHttp(JkxClientApplication.getInstance(), function, params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached by every branch that acts in place, as well as when no branch matches.
        return null;
    }
}
