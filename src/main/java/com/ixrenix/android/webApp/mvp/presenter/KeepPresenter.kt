/*
 * Requests the service centre data for a city while the view's loading indicator is shown. The
 * indicator is raised before the request starts. In each of the three outcomes it is lowered only
 * after the result has been delivered, so the view receives its data before loading ends.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.Presenter
import com.ixrenix.android.webApp.mvp.contract.IKeepContract
import com.ixrenix.android.webApp.mvp.model.response.KeepApiEntity
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi

class KeepPresenter : Presenter<IKeepContract.View>(), IKeepContract.Presenter{
    override fun requestKeep(cityId : Int) {
        view.showLoading()
        OpenPlatApi.getJkxClientService().servicecenter(cityId)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<IKeepContract.View, KeepApiEntity>(this) {
                override fun onSuccess(view: IKeepContract.View, data: KeepApiEntity) {
                    view.onResponseKeepData(true,data)
                    view.hideLoading()
                }

                override fun onFail(view: IKeepContract.View, data: KeepApiEntity) {
                    view.onResponseKeepData(false,data)
                    view.hideLoading()
                }

                // On error the view receives false and a null entity, and loading is still hidden
                // so the indicator does not stay up.
                override fun onError(view: IKeepContract.View, throwable: Throwable) {
                    view.onResponseKeepData(false,null)
                    view.hideLoading()
                }

            })
    }
}
