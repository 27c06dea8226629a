package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.KeepApiEntity

/**
 * Defines a per-city server-information request. requestKeep takes a cityId, and the view receives
 * a success flag and a nullable KeepApiEntity.
 */
interface IKeepContract {
    interface View: BaseView {
        /**
         * Response 获取服务器一些信息
         */
        fun onResponseKeepData(isSuccess: Boolean , data: KeepApiEntity?)
    }

    interface Presenter {
        /**
         * Request 获取服务器一些信息
         */
        fun requestKeep(cityId: Int)
    }
}
