/*
 * Declares an MVP view and presenter pair; each view callback takes a success flag and a nullable
 * payload.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.ApiResponse

interface IMainContract {
    interface View : BaseView {
        /**
         * data is nullable, so implementations must handle null.
         */
        fun onResponseData(isSuccess: Boolean, data: ApiResponse?)
        //获取我的电话接口
        fun onResponsePhone(isSuccess: Boolean, data: String?)
    }

    interface Presenter {
        fun requestInfo()
        fun requestMyPhone()
    }
}
