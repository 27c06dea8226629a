/*
 * Declares an MVP view and presenter pair for device data: a category list request and a filtered
 * request, each with its own callback.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.BrandCBean
import com.ixrenix.android.webApp.mvp.model.response.BrandEBean

interface IPContract {
    interface View : BaseView {
        fun onResponseTopDevice(isSuccess: Boolean, data: BrandCBean?)
        /**
         * Besides the nullable result, this callback receives a nullable key string.
         */
        fun onResponseRgDevice(isSuccess: Boolean, data: BrandEBean?,key:String?)
    }

    interface Presenter {
        fun requestDeviceCategoryList()
        /**
         * All three ids are nullable and may be passed as null.
         */
        fun requestDeviceRgDevice(categoryId: Int?, brandId: Int?, troubleId: Int?)
    }
}
