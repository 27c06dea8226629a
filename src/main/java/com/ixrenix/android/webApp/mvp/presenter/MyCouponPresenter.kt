/*
 * Drives a coupon screen for IMyCouponContract.View: binding a coupon code, paging through the
 * user's coupons and reading the coupon count. All three calls get the token client from
 * OpenPlatApi afresh on each call. Each then passes through the view's applySchedulers transformer
 * and a JkxClientNetworkObserver bound to this presenter. Results reach the view as a success flag
 * plus data. Null is sent whenever the request ends in onError.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.ixrenix.android.webApp.mvp.contract.IMyCouponContract
import com.ixrenix.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.ixrenix.android.webApp.mvp.model.response.AppraiseMyCouponRespons
import com.ixrenix.android.webApp.mvp.model.response.AppraiseUserCouponRespons
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi
import com.ixrenix.android.webApp.utils.JkxStringUtils

class MyCouponPresenter : BasePresenter<IMyCouponContract.View>(), IMyCouponContract.Presenter {
    /**
     * The code string is forwarded as given, with no trimming or checks here.
     */
    override fun bindCoupon(code: String) {
        val jkxTokenClientService = OpenPlatApi.getJkxTokenClientService()
        jkxTokenClientService.bindCoupon(code)
                .compose(view.applySchedulers())
                .subscribe(object : JkxClientNetworkObserver<IMyCouponContract.View, ApiraiseCouponBindRespons>(this) {

                    override fun onSuccess(view: IMyCouponContract.View,
                                           data: ApiraiseCouponBindRespons) {
                        view.onResponseBindCouponData(true, data)
                    }

                    override fun onFail(view: IMyCouponContract.View,
                                        data: ApiraiseCouponBindRespons) {
                        // The response body is still passed on failure, unlike the thrown-error
                        // case below, so the view can read what the server returned.
                        view.onResponseBindCouponData(false, data)
                    }

                    override fun onError(view: IMyCouponContract.View, throwable: Throwable) {

                        view.onResponseBindCouponData(false, null)
                    }
                })
    }

    /**
     * page and rows are turned into strings with JkxStringUtils.valueOf before the call, while
     * status is passed through unchanged. The view gets the full response on both success and
     * fail.
     */
    override fun requestMyCoupon(page: Int, rows: Int, status: String) {
        val jkxTokenClientService = OpenPlatApi.getJkxTokenClientService()
        jkxTokenClientService.getMyCouponData(JkxStringUtils.valueOf(page), JkxStringUtils.valueOf(rows), status)
                .compose(view.applySchedulers())
                .subscribe(object : JkxClientNetworkObserver<IMyCouponContract.View, AppraiseMyCouponRespons>(this) {

                    override fun onSuccess(view: IMyCouponContract.View,
                                           data: AppraiseMyCouponRespons) {
                        view.onResponseCouponData(true, data)
                    }

                    override fun onFail(view: IMyCouponContract.View,
                                        data: AppraiseMyCouponRespons) {
                        view.onResponseCouponData(false, data)
                    }

                    override fun onError(view: IMyCouponContract.View, throwable: Throwable) {

                        view.onResponseCouponData(false, null)
                    }
                })
    }

    override fun requestMyCouponCount() {
        val jkxTokenClientService = OpenPlatApi.getJkxTokenClientService()
        // couponCount is the service's getter read as a Kotlin property. It takes no paging or
        // filter arguments.
        jkxTokenClientService.couponCount
                .compose(view.applySchedulers())
                .subscribe(object : JkxClientNetworkObserver<IMyCouponContract.View, AppraiseUserCouponRespons>(this) {

                    override fun onSuccess(view: IMyCouponContract.View,
                                           data: AppraiseUserCouponRespons) {
                        // Unlike the other methods, success here hands over only the inner data,
                        // and only when both it and its detail are non-null. Otherwise, and on
                        // fail or error, the view gets false with null and never the raw response.
                        if (data.data != null && data.data.detail != null) {
                            view.onResponseCouponCount(true, data!!.data)
                        } else {
                            view.onResponseCouponCount(false, null)
                        }
                    }

                    override fun onFail(view: IMyCouponContract.View,
                                        data: AppraiseUserCouponRespons) {
                        view.onResponseCouponCount(false, null)
                    }

                    override fun onError(view: IMyCouponContract.View, throwable: Throwable) {
                        view.onResponseCouponCount(false, null)
                    }
                })
    }
}
