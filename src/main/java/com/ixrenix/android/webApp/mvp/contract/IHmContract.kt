/*
 * Home screen MVP contract: the presenter makes three independent requests, and the view gets one
 * callback per request, each with a success flag and data that may be null.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse

interface IHmContract {
    interface View : BaseView {
        /**
         * 首页轮播
         */
        fun onResponseBanner(isSuccess: Boolean, data: AdsBannerResponse?)

        /**
         * 首页分类图
         */
        fun onResponseImg(isSuccess: Boolean, data: AdsBannerResponse?)

        /**
         * 首页页面数据
         */
        fun onResponseHomePage(isSuccess: Boolean, data: HomePageResponse?)
    }

    interface Presenter {
        fun requestBanner()
        fun requestImg()
        fun requestPageData()
    }
}
