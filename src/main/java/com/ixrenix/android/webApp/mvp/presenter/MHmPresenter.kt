/*
 * Loads three pieces of home-screen data for an IHmContract.View: two banner lists fetched with
 * different key strings, and the page data. Each request method builds an Observable from
 * OpenPlatApi, runs it through the view's applySchedulers transformer, and subscribes a
 * JkxClientNetworkObserver bound to this presenter. In every method the observer's three callbacks
 * lead to one view method that takes a success flag and the response. The view must therefore read
 * a false flag with a null body as a thrown error, and a false flag with a body as a failed
 * response. The three requests are independent and can be called in any order.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.ixrenix.android.webApp.mvp.contract.IHmContract
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi
import com.ixrenix.android.webApp.utils.RefreshTokenUtil

class MHmPresenter : BasePresenter<IHmContract.View>(), IHmContract.Presenter {
    override fun requestBanner() {
        // Same endpoint as requestImg; only the key string differs, and the result goes to
        // onResponseBanner instead of onResponseImg.
        OpenPlatApi.getJkxClientService().getBannerList("capp_index_android_dswx")
                .compose(view.applySchedulers())
                .subscribe(object : JkxClientNetworkObserver<IHmContract.View, AdsBannerResponse>(this) {

                    override fun onSuccess(view: IHmContract.View, data: AdsBannerResponse) {
                        view.onResponseBanner(true, data)
                    }

                    override fun onFail(view: IHmContract.View, data: AdsBannerResponse) {
                        view.onResponseBanner(false, data)
                    }

                    override fun onError(view: IHmContract.View, throwable: Throwable) {
                        // The throwable is dropped, so the view only learns that no response
                        // arrived, not why.
                        view.onResponseBanner(false, null)
                    }
                })
    }

    override fun requestImg() {
        OpenPlatApi.getJkxClientService().getBannerList("app_ktwx_android_index_cat")
                .compose(view.applySchedulers())
                .subscribe(object : JkxClientNetworkObserver<IHmContract.View, AdsBannerResponse>(this) {

                    override fun onSuccess(view: IHmContract.View, data: AdsBannerResponse) {
                        view.onResponseImg(true, data)
                    }

                    override fun onFail(view: IHmContract.View, data: AdsBannerResponse) {
                        view.onResponseImg(false, data)
                    }

                    override fun onError(view: IHmContract.View, throwable: Throwable) {
                        view.onResponseImg(false, null)
                    }
                })
    }

    override fun requestPageData() {

        try {
            // Picks the service. When RefreshTokenUtil reports no refresh is needed, the token
            // client is used; otherwise the plain client sends the same request with the same key.
            // The page request is sent either way, and only the client differs.
            var needRefreshToken = RefreshTokenUtil.isNeedRefreshToken()
            if (!needRefreshToken) {
                OpenPlatApi.getJkxTokenClientService().getPagedata("capp_index_android_dswx")
                        .compose(view.applySchedulers())
                        .subscribe(object : JkxClientNetworkObserver<IHmContract.View, HomePageResponse>(this) {

                            override fun onSuccess(view: IHmContract.View, data: HomePageResponse) {
                                view.onResponseHomePage(true, data)
                            }

                            override fun onFail(view: IHmContract.View, data: HomePageResponse) {
                                view.onResponseHomePage(false, data)
                            }

                            override fun onError(view: IHmContract.View, throwable: Throwable) {
                                view.onResponseHomePage(false, null)
                            }
                        })
            } else {
                // The callbacks here mirror the token branch exactly, so the view cannot tell
                // which client served the data.
                OpenPlatApi.getJkxClientService().getPagedata("capp_index_android_dswx")
                        .compose(view.applySchedulers())
                        .subscribe(object : JkxClientNetworkObserver<IHmContract.View, HomePageResponse>(this) {

                            override fun onSuccess(view: IHmContract.View, data: HomePageResponse) {
                                view.onResponseHomePage(true, data)
                            }

                            override fun onFail(view: IHmContract.View, data: HomePageResponse) {
                                view.onResponseHomePage(false, data)
                            }

                            override fun onError(view: IHmContract.View, throwable: Throwable) {
                                view.onResponseHomePage(false, null)
                            }
                        })
            }

        } catch (e: Exception) {
            // Only exceptions thrown while checking the token or building and subscribing the
            // request land here. They are printed, and the view gets no onResponseHomePage call
            // for that attempt.
            e.printStackTrace()
        }
    }
}
