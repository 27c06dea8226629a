package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.AppVersionResponse

/**
 * Defines the app-update check round trip. requestAppUpdate takes no arguments, and the view
 * receives onResponseAppUpdateData with a success flag and a nullable AppVersionResponse.
 */
interface IAppInfoContract {
    interface View : BaseView {
        /**
         * Response 检查版本更新
         */
        fun onResponseAppUpdateData(isSuccess: Boolean , data: AppVersionResponse?)
    }

    interface Presenter {
        /**
         * Request 检查版本更新
         */
        fun requestAppUpdate()
    }
}
