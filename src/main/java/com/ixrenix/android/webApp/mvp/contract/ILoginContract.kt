/*
 * Pairs the callbacks a login screen receives with the requests its presenter can make. Every View
 * callback carries a success flag and a response that may be null, so failures can arrive with
 * null data.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.ApiIsRes
import com.ixrenix.android.webApp.mvp.model.response.LoginCodeResponse
import com.ixrenix.android.webApp.mvp.model.response.LoginImgCodeResponse
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse

interface ILoginContract {
    interface View : BaseView {
        //图形验证码
        fun onResponseImgCode(isSuccess: Boolean, loginImgCodeResponse: LoginImgCodeResponse?)
        //短信验证码
        fun onResponseCode(isSuccess: Boolean, loginCodeResponse: LoginCodeResponse?)
        //验证码登录
        fun onResponseLogin(isSuccess: Boolean, loginResponse: LoginResponse?)
        //一键登录
        fun onJgResponseLogin(isSuccess: Boolean, loginResponse: LoginResponse?)
        //登录后查询是否新注册
        fun onYmResponseLogin(isSuccess: Boolean, fastLogin: Boolean, apiIsRes: ApiIsRes?)
    }

    interface Presenter {
        fun requestImgCode()
        fun requestCodeNew(mobile: String, tencentJson: String, currentTime: Long, length: Int)
        /**
         * authcode, sessionKey and userName may be null, while mobile and isAppend must be given;
         * isAppend is passed as a string.
         */
        fun requestLogin(mobile: String, authcode: String?, sessionKey: String?, isAppend: String, userName: String?)
    }
}
