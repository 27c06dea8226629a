/*
 * Sends one getSmsByMal request through OpenPlatApi's plain client and reports the outcome to
 * IAbNormalContract.View as a success flag with the response.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.ixrenix.android.webApp.mvp.contract.IAbNormalContract
import com.ixrenix.android.webApp.mvp.model.response.SmsByMalResponse
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi

class PhoneAbnormalPresenter : BasePresenter<IAbNormalContract.View>(), IAbNormalContract.Presenter {
    /**
     * deviceId and mids are forwarded unchanged. The response reaches the view on both success and
     * fail, while a thrown error gives false with null.
     */
    override fun requestSmsMyMal(deviceId: String, mids: String) {
        OpenPlatApi.getJkxClientService().getSmsByMal(deviceId, mids)
                .compose(view.applySchedulers())
                .subscribe(object : JkxClientNetworkObserver<IAbNormalContract.View, SmsByMalResponse>(this) {

                    override fun onSuccess(view: IAbNormalContract.View, data: SmsByMalResponse) {
                        view.onResponseSmsMyMal(true, data)
                    }

                    override fun onFail(view: IAbNormalContract.View, data: SmsByMalResponse) {

                        view.onResponseSmsMyMal(false, data)
                    }

                    override fun onError(view: IAbNormalContract.View, throwable: Throwable) {

                        view.onResponseSmsMyMal(false, null)
                    }
                })
    }
}
