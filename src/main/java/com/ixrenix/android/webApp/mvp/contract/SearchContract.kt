/*
 * Declares the search screen's requests and callbacks: phone search by keyword and page, hot
 * recommendations, hot activities and a pair of images. Every callback takes a success flag along
 * with nullable data.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.ActivityBean
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse
import com.ixrenix.android.webApp.mvp.model.response.BrandFBean
import com.ixrenix.android.webApp.mvp.model.response.SearchBean
import java.util.ArrayList

interface SearchContract {


    interface View : BaseView {

        /**
         * Search results arrive as a single BrandFBean rather than as a list.
         */
        fun onResponseSearch(isSuccess: Boolean, data: BrandFBean?)

        fun onResponseRecommend(isSuccess: Boolean, data: List<SearchBean>?)
        /**
         * Takes java.util.ArrayList rather than a read-only List, unlike the recommendation
         * callback.
         */
        fun onResponseActivity(isSuccess: Boolean, data: ArrayList<ActivityBean>?)
        fun onResponseMineImg(isSuccess: Boolean, data: AdsBannerResponse?)
    }


    interface Presenter {
        /**
         * 查询手机
         */
        fun requestPhoneSearch(keyWord: String?, page: Int)

        /**
         * 热门推荐
         */
        fun requestHotRecommend()

        /**
         * 热门活动
         */
        fun requestHotActivity()

        /**
         * home 2图
         */
        fun requestImg()
    }
}
