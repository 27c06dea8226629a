/*
 * Bridge object whose @JavascriptInterface methods are called by the web page through DSBridge.
 * Calls that change the page chrome, share data, login or share info are forwarded to the
 * ISetWebTitle listener, so setOnTitleListener must be called before the page makes them. Several
 * calls keep their CompletionHandler in public static fields, so that native code can answer later
 * through the static setters setmlaunchNativeLogin and setmCouponData. These fields are shared by
 * all instances, and each new call overwrites the handler stored before it. The other calls answer
 * at once with JSON whose "code" is 200 on success, 800 when data is missing or the user is not
 * logged in, or -1000 on a network error.
 */
package com.ixrenix.android.webApp.ui.web;

import android.webkit.JavascriptInterface;

import com.company.common.util.LogUtil;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.GpsEntity;
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.utils.JkxStringUtils;
import com.ixrenix.android.webApp.utils.RefreshTokenUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * JS调用Android
 */
public class JsApi {


    /**
     * Set by getCouponInfo and answered, possibly more than once, by setmCouponData.
     */
    public static CompletionHandler mCompletionHandlerCoupon;
    //登录跳转 登录存储token回调
    public static CompletionHandler mCompletionHandlerLau;
    /**
     * Shared slot: both updateShareData and shareWeb write to it, so the later call replaces the
     * earlier handler.
     */
    public static CompletionHandler mCompletionHandlerShare;
    //获取地址回调
    public static CompletionHandler mCompletionHandlerLocation;
    /**
     * 分享相关回调
     */
    public static CompletionHandler mCompletionHandlerWXC;
    /**
     * Each of these share handlers is replaced whenever the page calls the matching update method
     * again.
     */
    public static CompletionHandler mCompletionHandlerQQ;
    public static CompletionHandler mCompletionHandlerWX;
    public static CompletionHandler mCompletionHandlerWB;
    public static CompletionHandler mCompletionHandlerWebShareInfo;

    /**
     * Instance field despite its prefix; every forwarding bridge method dereferences it.
     */
    private ISetWebTitle sISetWebTitle;

    /**
     * 设置标题参数
     *
     * @param iSetWebTitle 设置标题参数
     */
    public void setOnTitleListener(ISetWebTitle iSetWebTitle) {
        sISetWebTitle = iSetWebTitle;
    }

    /**
     * JS设置网页标题
     *
     * @param arg 参数
     */
    @JavascriptInterface
    public void webTitle(Object arg) {
        // The cast expects the page to pass an object argument. If "title" is missing, the
        // listener receives null.
        JSONObject jsonObject = (JSONObject) arg;
        String title = null;
        try {
            title = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sISetWebTitle.onGetTitle(title);
    }

    @JavascriptInterface
    public void backButton(Object arg) {
        JSONObject jsonObject = (JSONObject) arg;
        // Stays true (shown) when isShow is missing or not a boolean; closeButton and optionMenu
        // follow the same rule.
        Boolean isShowBack = true;
        try {
            isShowBack = jsonObject.getBoolean("isShow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sISetWebTitle.onBackButton(isShowBack);
    }

    @JavascriptInterface
    public void closeButton(Object arg) {
        JSONObject jsonObject = (JSONObject) arg;
        Boolean isShowClose = true;
        try {
            isShowClose = jsonObject.getBoolean("isShow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sISetWebTitle.onCloseButton(isShowClose);
    }

    @JavascriptInterface
    public void optionMenu(Object arg) {
        JSONObject jsonObject = (JSONObject) arg;
        Boolean isShowMoreB = true;
        try {
            isShowMoreB = jsonObject.getBoolean("isShow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sISetWebTitle.onOptionMenu(isShowMoreB);
    }

    @JavascriptInterface
    public void updateShareTimelineData(Object arg,
                                        CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) arg;
        sISetWebTitle.onUpdateShareTimelineData(jsonObject);
        // The handler is stored after the listener call, so during onUpdateShareTimelineData the
        // field still holds the previous handler; the next three methods use the same order.
        mCompletionHandlerWXC = handler;
    }

    @JavascriptInterface
    public void updateMenuShareAppMessageData(Object arg,
                                              CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) arg;
        sISetWebTitle.onUpdateMenuShareAppMessageData(jsonObject);
        mCompletionHandlerWX = handler;
    }

    @JavascriptInterface
    public void updateMenuShareQQData(Object arg,
                                      CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) arg;
        sISetWebTitle.onUpdateMenuShareQQData(jsonObject);
        mCompletionHandlerQQ = handler;
    }

    @JavascriptInterface
    public void updateMenuShareWeiboData(Object arg,
                                         CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) arg;
        sISetWebTitle.onUpdateMenuShareWeiboData(jsonObject);
        mCompletionHandlerWB = handler;
    }

    @JavascriptInterface
    public void updateShareData(Object arg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) arg;
        sISetWebTitle.onUpdateShareData(jsonObject);
        mCompletionHandlerShare = handler;
    }

    @JavascriptInterface
    public void shareWeb(Object arg, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) arg;
        sISetWebTitle.onUpdateShareData(jsonObject);
        // Same path as updateShareData; both call onUpdateShareData and share one handler slot.
        mCompletionHandlerShare = handler;
    }

    @JavascriptInterface
    public void getPhoneNumber(Object arg, CompletionHandler handler) {
        try {
            String phone = JkxSP.getInstance().getLoginPhone();
            JSONObject jsonObject = new JSONObject();
            // A blank phone gives code 800 and a non-blank one gives 200. With org.json, putting a
            // null phone removes the key instead of writing null.
            if (!JkxStringUtils.isNotBlank(phone)) {
                jsonObject.put("code", 800);
            } else {
                jsonObject.put("code", 200);
            }
            jsonObject.put("phone", phone);
            LogUtil.printJson(jsonObject);
            handler.complete(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void signin(Object arg, CompletionHandler handler) {
        try {

            JSONObject jsonObject = (JSONObject) arg;
            // mobile, authcode, sessionKey and isAppend are all required; a missing one throws a
            // JSONException, and the catch below answers with code 800. isAppend is sent as the
            // string "true" or "false".
            final String phone = jsonObject.getString("mobile");
            OpenPlatApi.getJkxSSOClientService().login(jsonObject.getString("mobile")
                    , jsonObject.getString("authcode")
                    , jsonObject.getString("sessionKey"), String.valueOf(jsonObject.getBoolean("isAppend")), null)
                    .subscribe(new Observer<LoginResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(LoginResponse loginResponse) {

                            JSONObject jsonObject = new JSONObject();

                            // Success is judged only by a non-null access_token. The page is
                            // answered first, and then the tokens are saved together with the
                            // phone taken from the request.
                            if (loginResponse.access_token != null) {
                                try {
                                    jsonObject.put("code", 200);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.complete(jsonObject);
                                //登录成功后保存参数 到了本地
                                JkxSP.getInstance().saveLoginInfo(loginResponse, phone);
                            } else {

                                try {
                                    // On failure the server's own code and msg are passed through
                                    // to the page.
                                    jsonObject.put("code", loginResponse.code);
                                    jsonObject.put("msg", loginResponse.msg);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                handler.complete(jsonObject);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Transport errors are reported as code -1000 rather than a server
                                // code.
                                jsonObject.put("code", -1000);
                                jsonObject.put("msg", "网络错误");

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            handler.complete(jsonObject);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                // Reached only when reading the arguments fails, before any request is made.
                handler.complete(new JSONObject().put("code", 800).put("msg", "登录失败"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

    }


    @JavascriptInterface
    public void getToken(final Object msg, final CompletionHandler handler) {
        LogUtil.log("token:getToken");
        // There are three outcomes: a valid token is returned at once, an expired one is refreshed
        // first, and a logged-out user either gets 800 or is sent to native login.
        boolean mLogin = JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN);

        if (mLogin) {

            boolean isNeedf = RefreshTokenUtil.isNeedRefreshToken();
            if (isNeedf) {
                // The refresh is asynchronous; the token is read from storage again after it
                // succeeds, so the page gets the refreshed value.
                RefreshTokenUtil.H5RefreshToken(new RefreshTokenUtil.IH5RefreshTokenResult() {
                    @Override
                    public void onRefreshTokenSuccess(LoginResponse result) {
                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("code", 200);
                            jsonObject.put("token", JkxSP.getInstance().getSP().getString(UserPreference.SP_ACCESS_TOKEN));
                            handler.complete(jsonObject);
                            LogUtil.log("token:刷新");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRefreshTokenFail(LoginResponse result) {
                        // The handler is kept for setmlaunchNativeLogin to answer after native
                        // login. A msg containing "refresh", such as {"refresh":1}, selects the
                        // onLaunchNativeLogin(true) variant; the same applies in
                        // onRefreshTokenError.
                        mCompletionHandlerLau = handler;
                        if (JkxStringUtils.isNotBlank(String.valueOf(msg)) && String.valueOf(msg).contains("refresh")) {
                            sISetWebTitle.onLaunchNativeLogin(true);
                        } else {
                            sISetWebTitle.onLaunchNativeLogin();
                        }
                    }

                    @Override
                    public void onRefreshTokenError() {
                        mCompletionHandlerLau = handler;
                        if (JkxStringUtils.isNotBlank(String.valueOf(msg)) && String.valueOf(msg).contains("refresh")) {
                            sISetWebTitle.onLaunchNativeLogin(true);
                        } else {
                            sISetWebTitle.onLaunchNativeLogin();
                        }
                    }
                });

            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", 200);
                    jsonObject.put("token", JkxSP.getInstance().getSP().getString(UserPreference.SP_ACCESS_TOKEN));
                    handler.complete(jsonObject);
                    LogUtil.log("token:有效");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                // A null msg is treated as "{}". A msg that is not valid JSON throws, and the
                // catch below only logs it, so the page receives no answer.
                JSONObject jsonObject = new JSONObject(msg == null ? "{}" : msg.toString());
                // optString also turns a boolean true into "true", so isJump works whether it is
                // sent as a string or as a boolean.
                if (jsonObject != null && ("true".equals(jsonObject.optString("isJump")))) {
                    mCompletionHandlerLau = handler;
                    if (JkxStringUtils.isNotBlank(msg.toString()) && msg.toString().contains("refresh")) {
                        sISetWebTitle.onLaunchNativeLogin(true);
                    } else {
                        sISetWebTitle.onLaunchNativeLogin();
                    }

                } else {
                    JSONObject jsonObject1 = new JSONObject();
                    // Here the code is the string "800", not the number used in the other
                    // responses.
                    jsonObject1.put("code", "800");
                    jsonObject1.put("msg", "登录失败");
                    handler.complete(jsonObject1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void getCouponInfo(Object msg, CompletionHandler mCouponHander) {
        LogUtil.log("getCouponInfo");
        // The handler is only kept here; setmCouponData answers it later.
        mCompletionHandlerCoupon = mCouponHander;
    }

    @JavascriptInterface
    public void getLocation(Object msgLocation, CompletionHandler mLocationHander) {
        LogUtil.log("getLocation");
        JSONObject jsonObject = new JSONObject();

        try {
            // Reads the last location saved locally; if none is stored, the answer is code 800.
            // "town" is always sent empty.
            GpsEntity bdLocation = JkxSP.getInstance().getBdlocation();
            if (bdLocation != null) {
                jsonObject.put("code", 200);
                jsonObject.put("lat", bdLocation.lat);
                jsonObject.put("lon", bdLocation.lon);
                jsonObject.put("province", bdLocation.province);
                jsonObject.put("city", bdLocation.city);
                jsonObject.put("district", bdLocation.district);
                jsonObject.put("town", "");//街道
                jsonObject.put("street", bdLocation.street);
            } else {
                jsonObject.put("code", 800);
                jsonObject.put("msg", "数据获取失败");

            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                jsonObject.put("code", 800);
                jsonObject.put("msg", "数据获取失败");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Runs on every path, so the page always gets exactly one answer.
        mLocationHander.complete(jsonObject);
    }

    /**
     * Answers the stored location handler with code 200 and no coordinates.
     */
    public static void OnGetLocation() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("code", 200);
            mCompletionHandlerLocation.complete(jsonObject);
            LogUtil.log("OnGetLocation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless getToken has stored a handler. The page receives the isLogin string
     * itself; the JSON built here is only logged.
     */
    public static void setmlaunchNativeLogin(String isLogin) {

        try {

            if (mCompletionHandlerLau != null) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                LogUtil.printJson(jsonObject);
                mCompletionHandlerLau.complete(isLogin);
                LogUtil.log("token:有效----------------------");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收优惠券的领取数据 然后回调
     *
     * @param msgCoupon 优惠券数据
     */
    public static void setmCouponData(String msgCoupon) {
        // Uses setProgressData, which sends data without finishing the DSBridge call, so it can
        // deliver coupon data to the page more than once.
        if (mCompletionHandlerCoupon != null) {
            mCompletionHandlerCoupon.setProgressData(msgCoupon);
        }
    }

    @JavascriptInterface
    public void jumpPage(Object arg, CompletionHandler handler) {
    }

    @JavascriptInterface
    public void webShareInfo(Object webShareInfo, CompletionHandler webShareHander) {
        JSONObject jsonObject = (JSONObject) webShareInfo;
        // The handler is both stored and handed to the listener, so the listener can answer right
        // away or later through the field.
        mCompletionHandlerWebShareInfo = webShareHander;
        sISetWebTitle.onWebShareInfo(jsonObject, mCompletionHandlerWebShareInfo);
    }


    /**
     * 用于分享、加载标题更新信息
     */
    public interface ISetWebTitle {

        /**
         * 获取标题
         *
         * @param title 标题
         */
        void onGetTitle(String title);

        /**
         * 返回按钮控制
         *
         * @param isShow false or true
         */
        void onBackButton(Boolean isShow);

        /**
         * 关闭按钮控制
         *
         * @param isShow 是否展示
         */
        void onCloseButton(Boolean isShow);

        /**
         * 更多按钮控制是否显示
         *
         * @param isShow false or true
         */
        void onOptionMenu(Boolean isShow);


        /**
         * 启动APP 登录
         */
        void onLaunchNativeLogin();


        /**
         * 获取用户优惠券
         */
        void onCouponUser();


        /**
         * 启动APP 登录
         */
        void onLaunchNativeLogin(boolean isOpen);

        /**
         * 获取地址
         *
         * @param isTrue    true or false
         * @param msgString location
         */
        void onGetLocation(Boolean isTrue, String msgString);

        /**
         * 微信朋友圈分享
         *
         * @param wxC JSONObject
         */
        void onUpdateShareTimelineData(JSONObject wxC);

        /**
         * 微信分享
         *
         * @param wx JSONObject
         */
        void onUpdateMenuShareAppMessageData(JSONObject wx);

        /**
         * QQ分享
         *
         * @param QQ JSONObject
         */
        void onUpdateMenuShareQQData(JSONObject QQ);

        /**
         * 微博分享
         *
         * @param WB JSONObject
         */
        void onUpdateMenuShareWeiboData(JSONObject WB);

        /**
         * 分享
         *
         * @param SHARE JSONObject
         */
        void onUpdateShareData(JSONObject SHARE);

        /**
         * 网页分享信息
         *
         * @param jsonObject 分享信息
         * @param handler    回调
         */
        void onWebShareInfo(JSONObject jsonObject, CompletionHandler handler);

    }


}
