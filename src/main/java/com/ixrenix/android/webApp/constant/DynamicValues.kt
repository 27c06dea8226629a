/*
 * Holds process-wide mutable login flags and derived strings in a companion object. For example,
 * version code 12 gives the user agent "/12 jkx.ktwx.android/jkx.ktwx.android_12 user_agent".
 */
package com.ixrenix.android.webApp.constant

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import java.io.File

class DynamicValues {
    companion object {
        /**
         * 账号Uname
         */
        var UserName: String? = null

        /**
         * 是否需要重新登录
         */
        var IsNeedReLogin: Boolean? = false

        // User - Agent(UA)是构成HTTP协议请求报文的一部分
        var WEB_HEAD_UA_APP: String =
            "/" + AppUtils.getAppVersionCode() + " jkx.ktwx.android/jkx.ktwx.android_" + AppUtils.getAppVersionCode() + " user_agent" // 将项目名称设置为UA
        /**
         * Computed once, on first access to the companion, so Utils.getApp() must already return
         * the application by then.
         */
        val RX_CACHE_DIR: String =
            Utils.getApp().cacheDir.toString() + File.separator + "provider"
    }
}
