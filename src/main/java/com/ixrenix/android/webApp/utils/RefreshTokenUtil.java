/*
 * Refreshes the stored login token through the SSO client service once enough of its lifetime has
 * passed. isNeedRefreshToken compares the seconds elapsed since the token was saved with a
 * fraction of its lifetime. The two entry methods run that check first. Each then stores its
 * callback in a static field and passes the saved refresh token and scope to a request method.
 * Each request method copies the callback at call time, saves the new login info on success, and
 * reports the result. The native path also opens the login route on any failure, while the H5 path
 * leaves that to its callback.
 */
package com.ixrenix.android.webApp.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.company.common.util.ErrorLog;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.sp.JkxSP;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RefreshTokenUtil {


    /**
     * These fields pass callbacks from the entry methods to getToken and getH5Token. A direct call
     * to a request method uses whichever callback was stored last, or null if none was ever
     * stored.
     */
    private static IRefreshTokenResult sIRefreshTokenResult;
    private static IH5RefreshTokenResult sIH5RefreshTokenResult;

    public static Boolean isNeedRefreshToken() {
        //保存token的时间 毫秒
        try {
            // 1 is passed as the fallback save time. A save time of 1 ms makes the elapsed seconds
            // huge, so a refresh is requested.
            long saveToken = JkxSP.getInstance().getSP().getLong(UserPreference.SP_SAVE_TOKEN_TIME, 1);
            //token有效时间 秒
            int tokenTime = JkxSP.getInstance().getSP().getInt(UserPreference.SP_TOKEN_TIME);
            //距保存token已过的秒数 大于有效时间的一部分时需要刷新
            int tokenSubSaveToken = (int) ((System.currentTimeMillis() - saveToken) / 1000);
            // The division is integer division. For example, a tokenTime of 7200 with a divisor of
            // 4 gives 1800, so a token saved 600 seconds ago is not refreshed, but one saved 2000
            // seconds ago is.
            if (tokenSubSaveToken > tokenTime / UserPreference.SP_TOKEN_TIME_NUM) {
                return true;
            } else {
                ErrorLog.log("token有效不用刷新");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the stored values or computing the comparison requests a
            // refresh rather than skipping it.
            return true;
        }
        return false;
    }

    //H5刷新token
    public static void H5RefreshToken(IH5RefreshTokenResult h5RefreshTokenResult) {
        // When no refresh is needed, the callback is neither stored nor invoked, so the caller
        // gets no notification at all.
        if (isNeedRefreshToken()) {
            sIH5RefreshTokenResult = h5RefreshTokenResult;
            getH5Token(JkxSP.getInstance().getSP().getString(UserPreference.SP_REFRESH_TOKEN), JkxSP.getInstance().getSP().getString(UserPreference.SP_SCOPE));
        }
    }

    //刷新token
    public static void RefreshToken(IRefreshTokenResult refreshTokenResult) {
        if (isNeedRefreshToken()) {
            sIRefreshTokenResult = refreshTokenResult;
            getToken(JkxSP.getInstance().getSP().getString(UserPreference.SP_REFRESH_TOKEN), JkxSP.getInstance().getSP().getString(UserPreference.SP_SCOPE));
        }
    }


    /*
     * 获取token
     */
    public static void getToken(String refreshToken, String scope) {
        final IRefreshTokenResult result = sIRefreshTokenResult;//本次请求的回调，不受之后的请求覆盖
        // The literal "refresh_token" is sent as the grant type. Because the Disposable in
        // onSubscribe is ignored, the request cannot be cancelled from here.
        OpenPlatApi.getJkxSSOClientService()
                .refreshToken("refresh_token", refreshToken, scope)
                .subscribe(new Observer<LoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable ds) {

                    }

                    @Override
                    public void onNext(LoginResponse model) {
                        // A response without an access_token counts as failure. The login route is
                        // opened before the failure callback runs.
                        if (model.access_token != null) {
                            JkxSP.getInstance().saveLoginInfo(model);
                            result.onRefreshTokenSuccess();
                        } else {
                            ARouter.getInstance().build("/app/login").navigation();
                            result.onRefreshTokenFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors are handled exactly like a response without a
                        // token.
                        ARouter.getInstance().build("/app/login").navigation();
                        result.onRefreshTokenFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /*
     * 刷新token
     */
    public static void getH5Token(String refreshToken, String scope) {
        final IH5RefreshTokenResult result = sIH5RefreshTokenResult;//本次请求的回调，不受之后的请求覆盖
        OpenPlatApi.getJkxSSOClientService()
                .refreshToken("refresh_token", refreshToken, scope)
                .subscribe(new Observer<LoginResponse>() {

                    @Override
                    public void onSubscribe(Disposable ds) {

                    }

                    @Override
                    public void onNext(LoginResponse model) {
                        if (model.access_token != null) {
                            JkxSP.getInstance().saveLoginInfo(model);
                            // The response model is passed on, so the H5 caller receives the new
                            // token values directly.
                            result.onRefreshTokenSuccess(model);
                        } else {
                            // No navigation happens on this path; the caller gets the model and
                            // decides what to do.
                            result.onRefreshTokenFail(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are kept apart from token-less responses through a
                        // separate callback, which receives no Throwable.
                        result.onRefreshTokenError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Outcome of a native refresh; it is only called when a refresh was actually attempted.
     */
    public interface IRefreshTokenResult {
        void onRefreshTokenSuccess();

        void onRefreshTokenFail();
    }

    /**
     * Outcome of an H5 refresh, split into a saved token, a response without a token, and a
     * request error.
     */
    public interface IH5RefreshTokenResult {
        void onRefreshTokenSuccess(LoginResponse model);

        void onRefreshTokenFail(LoginResponse model);

        void onRefreshTokenError();
    }


}
