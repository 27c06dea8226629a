/*
 * Declares an MVP view and presenter pair for a paged keyword search with a nullable result.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.BrandFBean

interface ISearchContract {
    interface View : BaseView {
        fun onResponseSearch(isSuccess: Boolean, data: BrandFBean?)
    }

    interface Presenter {
        /**
         * keyWord may be null.
         */
        fun requestPhoneSearch(keyWord:String?,page:Int)
    }
}
