/*
 * Loads the search page's data: device search results, hot recommendations, hot activity buttons
 * and a banner image list, each by its own request. Every request runs on the view's schedulers
 * through a JkxClientNetworkObserver, and each outcome that reaches the callbacks ends in one view
 * method with a success flag. The four requests share no state and can be called in any order.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixrenix.android.webApp.mvp.contract.SearchContract
import com.ixrenix.android.webApp.mvp.model.response.ACommonBean
import com.ixrenix.android.webApp.mvp.model.response.ActivityBean
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse
import com.ixrenix.android.webApp.mvp.model.response.BrandFBean
import com.ixrenix.android.webApp.mvp.model.response.SearchDataBean
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi

/** 搜索页 */
class SearchPresenter : BasePresenter<SearchContract.View>(), SearchContract.Presenter {
    override fun requestPhoneSearch(keyWord: String?, page: Int) {
        // The keyword may be null and is passed on unchanged with the page number.
        OpenPlatApi.getJkxClientService().deviceSearch(keyWord, page, 999)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<SearchContract.View, BrandFBean>(this) {
                override fun onSuccess(view: SearchContract.View, data: BrandFBean) {
                    view.onResponseSearch(true, data)
                }

                // On server failure the body is still passed to the view; only a transport error
                // gives null.
                override fun onFail(view: SearchContract.View, data: BrandFBean) {
                    view.onResponseSearch(false, data)
                }

                override fun onError(view: SearchContract.View, throwable: Throwable) {
                    view.onResponseSearch(false, null)
                }
            })
    }

    override fun requestHotRecommend() {
        OpenPlatApi.getJkxClientService().searchHot()
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<SearchContract.View, SearchDataBean>(this) {
                override fun onSuccess(view: SearchContract.View, data: SearchDataBean) {
                    // Success here means the body carries a data object; without one the view gets
                    // false and a null list, so a false flag never comes with a list.
                    view.onResponseRecommend(data.data != null, data.data?.list)
                }

                override fun onFail(view: SearchContract.View, data: SearchDataBean) {
                    view.onResponseRecommend(false, null)
                }

                override fun onError(view: SearchContract.View, throwable: Throwable) {
                    view.onResponseRecommend(false, null)
                }
            })
    }

    override fun requestHotActivity() {
        OpenPlatApi.getJkxClientService().searchHotActivity("jkx_home_page_button_activity")
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<SearchContract.View, ACommonBean<Any>>(this) {
                override fun onSuccess(view: SearchContract.View, data: ACommonBean<Any>) {
                    // The activity list arrives untyped inside ACommonBean<Any>; a null data
                    // object and a null list both count as failure.
                    if (data.data?.list != null) {
                        // list 按活动按钮解析
                        val list: ArrayList<ActivityBean> = Gson().fromJson(Gson().toJson(data.data.list), object : TypeToken<ArrayList<ActivityBean>>() {}.type)
                        view.onResponseActivity(true, list)
                    } else {
                        view.onResponseActivity(false, null)
                    }
                }

                override fun onFail(view: SearchContract.View, data: ACommonBean<Any>) {
                    view.onResponseActivity(false, null)
                }

                override fun onError(view: SearchContract.View, throwable: Throwable) {
                    view.onResponseActivity(false, null)
                }
            })
    }

    override fun requestImg() {
        // Uses a fixed position key; the body is passed on server failure, and null on a transport
        // error.
        OpenPlatApi.getJkxClientService().getBannerList("app_ktwx_android_index_cat")
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<SearchContract.View, AdsBannerResponse>(this) {
                override fun onSuccess(view: SearchContract.View, data: AdsBannerResponse) {
                    view.onResponseMineImg(true, data)
                }

                override fun onFail(view: SearchContract.View, data: AdsBannerResponse) {
                    view.onResponseMineImg(false, data)
                }

                override fun onError(view: SearchContract.View, throwable: Throwable) {
                    view.onResponseMineImg(false, null)
                }
            })
    }
}
