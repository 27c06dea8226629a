/*
 * Loads device data in two requests that the view drives: a category list for the top section, and
 * a device list filtered by category, brand and trouble. Each request reports to its own view
 * callback with a success flag, and the response is null only on error. The filtered request also
 * wraps itself in the view's loading indicator. It tags its result with the category and brand it
 * was asked for.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.Presenter
import com.ixrenix.android.webApp.mvp.contract.IPContract
import com.ixrenix.android.webApp.mvp.model.response.BrandCBean
import com.ixrenix.android.webApp.mvp.model.response.BrandEBean
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi

class IPPresenter : Presenter<IPContract.View>(), IPContract.Presenter {
    override fun requestDeviceCategoryList() {
        OpenPlatApi.getJkxClientService().getDeviceCategoryList()
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<IPContract.View, BrandCBean>(this) {
                override fun onSuccess(view: IPContract.View, data: BrandCBean) {
                    view.onResponseTopDevice(true, data)
                }

                override fun onFail(view: IPContract.View, data: BrandCBean) {
                    view.onResponseTopDevice(false, data)
                }

                override fun onError(view: IPContract.View, throwable: Throwable) {
                    view.onResponseTopDevice(false, null)
                }

            })
    }

    /**
     * Callers may pass any of the three ids as null, and only troubleId is normalised before it is
     * sent.
     */
    override fun requestDeviceRgDevice(categoryId: Int?,brandId: Int?,troubleId: Int?) {
        view.showLoading()

        // a troubleId of 0 is sent as null
        var mTroubleId :Int? = null
        // For example, a troubleId of 5 is sent as 5, while a null troubleId leaves mTroubleId
        // null.
        troubleId?.let {
            if(troubleId != 0){
                mTroubleId = troubleId
            }
        }
        OpenPlatApi.getJkxClientService().getDeviceList2(categoryId,brandId,mTroubleId)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<IPContract.View, BrandEBean>(this) {
                override fun onSuccess(view: IPContract.View, data: BrandEBean) {
                    // The tag joins the raw ids with a dash, so a categoryId of 3 and a null
                    // brandId give "3-null". This lets the view match a reply to the filter that
                    // produced it.
                    view.onResponseRgDevice(true, data,"$categoryId-$brandId")
                    view.hideLoading()
                }

                override fun onFail(view: IPContract.View, data: BrandEBean) {
                    view.onResponseRgDevice(false, data,"$categoryId-$brandId")
                    view.hideLoading()
                }

                override fun onError(view: IPContract.View, throwable: Throwable) {
                    view.onResponseRgDevice(false, null,"$categoryId-$brandId")
                    view.hideLoading()
                }

            })
    }

}
