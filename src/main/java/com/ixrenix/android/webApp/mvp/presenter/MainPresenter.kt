/*
 * Fetches a phone number for the main screen and hands it to IMainContract.View as a success flag
 * plus a string that is never null. The request is keyed by PhoneSelfUtils.orderSource() and sent
 * through the plain client. Each outcome (success, fail and error) is written through LogUtils.e.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.ixrenix.android.webApp.mvp.contract.IMainContract
import com.ixrenix.android.webApp.mvp.model.response.AppPhoneResponse
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.okhttp.util.LogUtils
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi
import com.ixrenix.android.webApp.utils.phonedetection.PhoneSelfUtils

class MainPresenter : BasePresenter<IMainContract.View>(), IMainContract.Presenter {
    override fun requestInfo() {

    }

    override fun requestMyPhone() {
        OpenPlatApi.getJkxClientService().getPhone2(PhoneSelfUtils.orderSource())
                .compose(view.applySchedulers())
                .subscribe(object : JkxClientNetworkObserver<IMainContract.View, AppPhoneResponse>(this) {

                    override fun onSuccess(view: IMainContract.View, data: AppPhoneResponse) {
                        LogUtils.e("-phone->" + PhoneSelfUtils.orderSource(), "success")
                        // Success needs all three: a non-null data body, a code of exactly 200 and
                        // a non-null phone. A 200 response with no phone is still reported as
                        // false.
                        if (data.data != null && data.code == 200
                                && data.data.phone != null) {
                            LogUtils.e("-phone->", data!!.data.phone)
                            view.onResponsePhone(true, data!!.data.phone)
                        } else {
                            // Every failure path passes an empty string rather than null, so the
                            // view can use the value without a null check.
                            view.onResponsePhone(false, "")
                        }
                    }

                    override fun onFail(view: IMainContract.View, data: AppPhoneResponse) {
                        view.onResponsePhone(false, "")
                        LogUtils.e("-phone->", "onFail")
                    }

                    override fun onError(view: IMainContract.View, throwable: Throwable) {
                        view.onResponsePhone(false, "")
                        LogUtils.e("-phone->", "onError")
                    }
                })
    }
}
