/*
 * Declares an MVP view and presenter pair for an app update check, with a nullable version result.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.AppVersionResponse

interface IMyOrderContract {
    interface View : BaseView {
        //APP更新接口
        fun onResponseAppUpdateData(isSuccess: Boolean, data: AppVersionResponse?)
    }

    interface Presenter {
        /**
         * Takes no arguments.
         */
        fun requestAppUpdate()
    }
}
