package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.FindResponse

/**
 * Defines a paged request for the discovery list. requestFindList passes a page number and a rows
 * count, and the view gets onResponseFind with a success flag and a nullable FindResponse.
 */
interface IFindContract {
    interface View : BaseView {
        /**
         * Response 发现列表
         */
        fun onResponseFind(isSuccess: Boolean , data: FindResponse?)
    }

    interface Presenter {
        /**
         * Request 发现列表
         */
        fun requestFindList(
            page: Int,
            rows: Int
        )
    }
}
