/*
 * Runs the login flow's network calls through OpenPlatApi and passes every outcome to the attached
 * view. Each request uses the view's schedulers and subscribes a JkxClientNetworkObserver bound to
 * this presenter, which calls onSuccess, onFail or onError and hands the view in. A successful
 * login that carries a token saves the session through JkxSP, tells the view, then chains a
 * registration check on the token client service.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.ixrenix.android.webApp.mvp.contract.ILoginContract
import com.ixrenix.android.webApp.mvp.model.response.ApiIsRes
import com.ixrenix.android.webApp.mvp.model.response.LoginCodeResponse
import com.ixrenix.android.webApp.mvp.model.response.LoginImgCodeResponse
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi
import com.ixrenix.android.webApp.sp.JkxSP

/** 登录 */
class LoginPresenter : BasePresenter<ILoginContract.View>(), ILoginContract.Presenter {
    /**
     * Fetches an image code. Success and fail both pass the response on with their flag, while an
     * error passes null data.
     */
    override fun requestImgCode() {
        // compose reads the view's applySchedulers when the request is built, so the presenter
        // needs an attached view at that moment.
        OpenPlatApi.getJkxClientService().imgcode()
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<ILoginContract.View, LoginImgCodeResponse>(this) {
                override fun onSuccess(view: ILoginContract.View, data: LoginImgCodeResponse) {
                    view.onResponseImgCode(true, data)
                }

                override fun onFail(view: ILoginContract.View, data: LoginImgCodeResponse) {
                    view.onResponseImgCode(false, data)
                }

                override fun onError(view: ILoginContract.View, throwable: Throwable) {
                    view.onResponseImgCode(false, null)
                }
            })
    }

    /**
     * Requests an SMS code, passing mobile, the JSON string, time and length to smscodeTencent
     * unchanged; errors give (false, null), as with the image code.
     */
    override fun requestCodeNew(mobile: String, tencentJson: String, currentTime: Long, length: Int) {
        OpenPlatApi.getJkxClientService().smscodeTencent(mobile, tencentJson, currentTime, length)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<ILoginContract.View, LoginCodeResponse>(this) {
                override fun onSuccess(view: ILoginContract.View, data: LoginCodeResponse) {
                    view.onResponseCode(true, data)
                }

                override fun onFail(view: ILoginContract.View, data: LoginCodeResponse) {
                    view.onResponseCode(false, data)
                }

                override fun onError(view: ILoginContract.View, throwable: Throwable) {
                    view.onResponseCode(false, null)
                }
            })
    }

    /**
     * Logs in through the SSO client service, passing the nullable authcode, sessionKey and
     * userName through as given.
     */
    override fun requestLogin(mobile: String, authcode: String?, sessionKey: String?, isAppend: String, userName: String?) {
        OpenPlatApi.getJkxSSOClientService().login(mobile, authcode, sessionKey, isAppend, userName)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<ILoginContract.View, LoginResponse>(this) {
                override fun onSuccess(view: ILoginContract.View, data: LoginResponse) {
                    // A success response without access_token is reported as a failed login, so
                    // nothing is saved and no registration check follows.
                    if (data.access_token != null) {
                        // Order: store the login info with the mobile number, notify the view,
                        // then start the check. onResponseLogin therefore always comes before
                        // onYmResponseLogin, which arrives asynchronously.
                        JkxSP.getInstance().saveLoginInfo(data, mobile)
                        view.onResponseLogin(true, data)
                        requestIsReg()
                    } else {
                        view.onResponseLogin(false, data)
                    }
                }

                override fun onFail(view: ILoginContract.View, data: LoginResponse) {
                    view.onResponseLogin(false, data)
                }

                override fun onError(view: ILoginContract.View, throwable: Throwable) {
                    view.onResponseLogin(false, null)
                }
            })
    }

    //登录后查询是否新注册用户
    private fun requestIsReg() {
        // The result comes back through onYmResponseLogin with false as the second argument in all
        // three callbacks; errors pass null data.
        OpenPlatApi.getJkxTokenClientService().isReg()
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<ILoginContract.View, ApiIsRes>(this) {
                override fun onSuccess(view: ILoginContract.View, data: ApiIsRes) {
                    view.onYmResponseLogin(true, false, data)
                }

                override fun onFail(view: ILoginContract.View, data: ApiIsRes) {
                    view.onYmResponseLogin(false, false, data)
                }

                override fun onError(view: ILoginContract.View, throwable: Throwable) {
                    view.onYmResponseLogin(false, false, null)
                }
            })
    }
}
