/*
 * Exposes native functions to JavaScript pages through the DWebView bridge, so that a page can
 * change the host screen's title bar, push share data, sign in and fetch an access token. The bar
 * and share calls read a JSONObject argument and pass the result to the single static ISetWebTitle
 * listener. The share calls also park the JS callback in public static fields so it can be
 * completed later. signin and getToken answer asynchronously through the CompletionHandler with a
 * JSON object whose "code" is 200 on success.
 */
package com.ixrenix.android.webApp.ui.web;

import android.webkit.JavascriptInterface;

import com.company.common.util.LogUtil;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.utils.RefreshTokenUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * Bridge object whose annotated methods a page can call by name. Because the listener and the
 * stored handlers are static, every instance shares them.
 */
public class JsOrderApi {

    /**
     * JS API 获取Native的方法
     *
     */

    // 初始化 H5 调用 Native  回调
    public static CompletionHandler mCompletionHandlerWXC;
    /**
     * Each share call overwrites its own field, so only the most recent pending JS callback of
     * that kind can still be completed.
     */
    public static CompletionHandler mCompletionHandlerWX;
    public static CompletionHandler mCompletionHandlerQQ;
    public static CompletionHandler mCompletionHandlerWB;
    public static CompletionHandler mCompletionHandlerShare;

    /**
     * Shared by all instances. It must be set through setOnTitleListener before any page calls
     * these methods, because every method below dereferences it without a null check.
     */
    private static ISetWebTitle sISetWebTitle;

    public static void setOnTitleListener(ISetWebTitle sISetWebTitle) {
        JsOrderApi.sISetWebTitle = sISetWebTitle;
    }

    @JavascriptInterface
    public void webTitle(Object msg) {
        // The cast requires the bridge to deliver the argument as a JSONObject. Any other type
        // throws ClassCastException before the try block.
        JSONObject object = (JSONObject) msg;
        String title = null;
        try {
            title = object.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If "title" is missing, the JSONException is only logged and the listener receives null.
        sISetWebTitle.onGetTitle(title);
    }

    @JavascriptInterface
    public void backButton(Object msg) {
        JSONObject object = (JSONObject) msg;
        // Defaults to true, so a message without an "isShow" boolean still shows the button.
        Boolean isShow = true;
        try {
            isShow = object.getBoolean("isShow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sISetWebTitle.onBackButton(isShow);
    }

    @JavascriptInterface
    public void closeButton(Object msg) {
        JSONObject object = (JSONObject) msg;
        Boolean isShow = true;
        try {
            isShow = object.getBoolean("isShow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sISetWebTitle.onCloseButton(isShow);
    }

    @JavascriptInterface
    public void optionMenu(Object msg) {
        JSONObject object = (JSONObject) msg;
        Boolean isShow = true;
        try {
            isShow = object.getBoolean("isShow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sISetWebTitle.onOptionMenu(isShow);
    }

    @JavascriptInterface
    public void updateShareTimelineData(Object msg, CompletionHandler handler) {
        // The listener receives the data first, and only then is the callback stored for whoever
        // later reports the share result.
        JSONObject object = (JSONObject) msg;
        sISetWebTitle.onUpdateShareTimelineData(object);
        mCompletionHandlerWXC=handler;
    }

    @JavascriptInterface
    public void updateMenuShareAppMessageData(Object msg, CompletionHandler handler) {
        JSONObject object = (JSONObject) msg;
        sISetWebTitle.onUpdateMenuShareAppMessageData(object);
        mCompletionHandlerWX=handler;
    }

    @JavascriptInterface
    public void updateMenuShareQQData(Object msg, CompletionHandler handler) {
        JSONObject object = (JSONObject) msg;
        sISetWebTitle.onUpdateMenuShareQQData(object);
        mCompletionHandlerQQ=handler;
    }

    @JavascriptInterface
    public void updateMenuShareWeiboData(Object msg, CompletionHandler handler) {
        JSONObject object = (JSONObject) msg;
        sISetWebTitle.onUpdateMenuShareWeiboData(object);
        mCompletionHandlerWB=handler;
    }
    @JavascriptInterface
    public void updateShareData(Object msg, CompletionHandler handler) {
        JSONObject object = (JSONObject) msg;
        sISetWebTitle.onUpdateShareData(object);
        mCompletionHandlerShare=handler;
    }

    @JavascriptInterface
    public void signin(Object msg, final CompletionHandler handler) {
        try {
            JSONObject object = (JSONObject) msg;
            // "mobile" is read twice. The final copy exists only so the anonymous observer can
            // pass it to saveLoginInfo.
            final String phone=object.getString("mobile");
            String mobile=object.getString("mobile");
            String authcode=object.getString("authcode");
            String sessionKey=object.getString("sessionKey");
            // "isAppend" must be a JSON boolean and is sent to login as the string "true" or
            // "false".
            String isAppend=String.valueOf(object.getBoolean("isAppend"));
            String deviceInfo=null;
            Observable<LoginResponse> observable = OpenPlatApi.getJkxSSOClientService().login(mobile,
                    authcode,
                    sessionKey,
                    isAppend,
                    deviceInfo);
            // No scheduler is set here, so the callbacks run on whatever thread the login
            // Observable emits on.
            observable.subscribe(new Observer<LoginResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(LoginResponse value) {
                    JSONObject object = new JSONObject();
                    // A non-null access_token is the sole success test. The page gets {"code":200}
                    // before the response is saved together with the phone number.
                    if (value.access_token!=null){

                        try {
                            object.put("code", 200);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object);

                        JkxSP.getInstance().saveLoginInfo(value,phone);
                    }else {
                        try {
                            // The server's own code and msg are passed through, for example
                            // {"code":<value.code>,"msg":<value.msg>}.
                            object.put("code", value.code);
                            object.put("msg", value.msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(object);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Any stream error, network or otherwise, is reported as code -1000 with a
                    // fixed network-error message.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", -1000);
                        object.put("msg", "网络错误");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    handler.complete(object);
                }

                @Override
                public void onComplete() {

                }


            });

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                // Reached when a required field is missing or has the wrong type; the page then
                // gets code 800 with a login-failed message.
                handler.complete(new JSONObject().put("code", 800).put("msg", "登录失败"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void getToken(Object msg, final CompletionHandler handler) {
        LogUtil.info("token:getToken");
        // The msg argument is ignored. Whether a refresh runs depends only on RefreshTokenUtil's
        // check.
        if (RefreshTokenUtil.isNeedRefreshToken()) {
            RefreshTokenUtil.H5RefreshToken(new RefreshTokenUtil.IH5RefreshTokenResult() {
                @Override
                public void onRefreshTokenSuccess(LoginResponse response) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", 200);
                        // The token is re-read from preferences rather than taken from the
                        // response, so the page receives whatever the refresh stored there.
                        handler.complete(object.put("token",  JkxSP.getInstance().getSP().getString(UserPreference.SP_ACCESS_TOKEN)));
                        LogUtil.info("token:刷新");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRefreshTokenFail(LoginResponse responses) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", responses.code);
                        // With org.json, putting a null value removes the key, so the page
                        // receives only {"code":<responses.code>} with no "token" field.
                        handler.complete(object.put("token", null));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRefreshTokenError() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", -1000);
                        handler.complete(object.put("token", null));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // No refresh is needed, so the stored token is returned synchronously on the bridge
            // call's thread.
            JSONObject object = new JSONObject();
            try {
                object.put("code", 200);
                handler.complete(object.put("token", JkxSP.getInstance().getSP().getString(UserPreference.SP_ACCESS_TOKEN)));
                LogUtil.info("token:有效");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Callbacks implemented by the hosting screen. The three Boolean methods toggle the back
     * button, close button and option menu, and each JSONObject method receives the raw share
     * payload sent by the page.
     */
    public interface ISetWebTitle {
        void onGetTitle(String title);
        void onBackButton(Boolean isShow);
        void onCloseButton(Boolean isShow);
        void onOptionMenu(Boolean isShow);
        void onUpdateShareTimelineData(JSONObject DATA);
        void onUpdateMenuShareAppMessageData(JSONObject DATA);
        void onUpdateMenuShareQQData(JSONObject DATA);
        void onUpdateMenuShareWeiboData(JSONObject DATA);
        void onUpdateShareData(JSONObject DATA);
    }

}
