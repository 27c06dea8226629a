/*
 * Requests the app version record for the "android" platform and reports the outcome to the view
 * through a single callback. The boolean marks success. The response is passed along on both
 * success and failure, but it is null when the request ends in an error.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.Presenter
import com.ixrenix.android.webApp.mvp.contract.IAppInfoContract
import com.ixrenix.android.webApp.mvp.model.response.AppVersionResponse
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi

class AppInfoPresenter : Presenter<IAppInfoContract.View>(), IAppInfoContract.Presenter {
    override fun requestAppUpdate() {
        OpenPlatApi.getJkxClientService().getAppVersion("android")
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<IAppInfoContract.View, AppVersionResponse>(this) {
                override fun onSuccess(view: IAppInfoContract.View, data: AppVersionResponse) {
                    view.onResponseAppUpdateData(true, data)
                }

                override fun onFail(view: IAppInfoContract.View, data: AppVersionResponse) {
                    view.onResponseAppUpdateData(false, data)
                }

                // No response exists on this path, so the view must accept a null payload together
                // with false.
                override fun onError(view: IAppInfoContract.View, throwable: Throwable) {
                    view.onResponseAppUpdateData(false, null)
                }

            })
    }

}
