/*
 * Fetches one page of the find list and forwards it to the view's single result callback. The view
 * gets true on success, false plus the response on failure, and false with null when the request
 * errors.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.Presenter
import com.ixrenix.android.webApp.mvp.contract.IFindContract
import com.ixrenix.android.webApp.mvp.model.response.FindResponse
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi

class FindPresenter: Presenter<IFindContract.View>(), IFindContract.Presenter {
    override fun requestFindList(page: Int, rows: Int) {
        // The page and rows values go to the service unchanged, and this method applies no range
        // checks or defaults to them.
        OpenPlatApi.getJkxClientService().getFindList(page, rows)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<IFindContract.View, FindResponse>(this) {
                override fun onSuccess(view: IFindContract.View, data: FindResponse) {
                    view.onResponseFind(true, data)
                }

                override fun onFail(view: IFindContract.View, data: FindResponse) {
                    view.onResponseFind(false, data)
                }

                override fun onError(view: IFindContract.View, throwable: Throwable) {
                    view.onResponseFind(false, null)
                }

            })
    }

}
