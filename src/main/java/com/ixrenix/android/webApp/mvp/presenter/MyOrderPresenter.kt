/*
 * Asks the server for the Android app version and hands the outcome to the view through
 * onResponseAppUpdateData, with a success flag and the response. The request runs on the view's
 * schedulers through JkxClientNetworkObserver, which routes server success, server failure and
 * transport error to the three callbacks below.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.ixrenix.android.webApp.mvp.contract.IMyOrderContract
import com.ixrenix.android.webApp.mvp.model.response.AppVersionResponse
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi

/** 我的维修 */
class MyOrderPresenter : BasePresenter<IMyOrderContract.View>(), IMyOrderContract.Presenter {

    override fun requestAppUpdate() {
        OpenPlatApi.getJkxClientService().getAppVersion("android")
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<IMyOrderContract.View, AppVersionResponse>(this) {
                override fun onSuccess(view: IMyOrderContract.View, data: AppVersionResponse) {
                    view.onResponseAppUpdateData(true, data)
                }

                override fun onFail(view: IMyOrderContract.View, data: AppVersionResponse) {
                    view.onResponseAppUpdateData(false, data)
                }

                override fun onError(view: IMyOrderContract.View, throwable: Throwable) {
                    // A transport error has no response body, so the view gets null here and must
                    // handle it.
                    view.onResponseAppUpdateData(false, null)
                }
            })
    }
}
