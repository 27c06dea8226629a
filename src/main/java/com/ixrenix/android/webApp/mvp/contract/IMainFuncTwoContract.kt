/*
 * Declares an MVP view and presenter pair with one presenter request and one view callback.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.ApiResponse

interface IMainFuncTwoContract {
    interface View : BaseView {
        /**
         * data is non-null, so callers must pass a response even on failure.
         */
        fun onResponseData(isSuccess: Boolean, data: ApiResponse)
    }

    interface Presenter {
        fun requestInfo()
    }
}
