/*
 * Asks the server for the Android app version and passes the result to the view through one
 * callback, with the request run on the view's schedulers. A success passes true with the
 * response, a failed reply passes false with the response, and a thrown error passes false with
 * null, so the view must accept a missing body.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.ixrenix.android.webApp.mvp.contract.ISettingContract
import com.ixrenix.android.webApp.mvp.model.response.AppVersionResponse
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi

/** 设置业务 */
class SettingPresenter : BasePresenter<ISettingContract.View>(), ISettingContract.Presenter {

    override fun requestAppUpdate() {
        OpenPlatApi.getJkxClientService().getAppVersion("android")
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<ISettingContract.View, AppVersionResponse>(this) {
                public override fun onSuccess(view: ISettingContract.View, data: AppVersionResponse) {
                    view.onResponseAppUpdateData(true, data)
                }

                public override fun onFail(view: ISettingContract.View, data: AppVersionResponse) {
                    view.onResponseAppUpdateData(false, data)
                }

                public override fun onError(view: ISettingContract.View, throwable: Throwable) {
                    view.onResponseAppUpdateData(false, null)
                }
            })
    }

}
