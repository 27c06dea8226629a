/*
 * Pairs the abnormal-SMS-reminder query with its answer. The presenter is asked with deviceId and
 * mids, and the view receives a success flag and a nullable SmsByMalResponse.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.SmsByMalResponse

interface IAbNormalContract {
    interface View : BaseView {
        /**
         * Response 查询是否有异常短信提醒
         */
        fun onResponseSmsMyMal(isSuccess: Boolean , data: SmsByMalResponse?)
    }

    interface Presenter {
        /**
         * Request 查询是否有异常短信提醒
         */
        fun requestSmsMyMal(
            deviceId: String,
            mids: String
        )
    }
}
