/*
 * Runs a device search for a keyword and page and hands the result to the view. The view gets true
 * on success, false with the response on failure, and false with null on error.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.Presenter
import com.ixrenix.android.webApp.mvp.contract.ISearchContract
import com.ixrenix.android.webApp.mvp.model.response.BrandFBean
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi

class ISearchPresenter : Presenter<ISearchContract.View>(), ISearchContract.Presenter {
    override fun requestPhoneSearch(keyWord: String?,page: Int) {
        // The page size is fixed at 999 rows, and a null keyWord is passed to the service as it
        // is.
        OpenPlatApi.getJkxClientService().deviceSearch(keyWord,page, 999)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<ISearchContract.View, BrandFBean>(this) {
                override fun onSuccess(view: ISearchContract.View, data: BrandFBean) {
                    view.onResponseSearch(true,data)
                }

                override fun onFail(view: ISearchContract.View, data: BrandFBean) {
                    view.onResponseSearch(false,data)
                }

                override fun onError(view: ISearchContract.View, throwable: Throwable) {
                    view.onResponseSearch(false,null)
                }

            })
    }

}
