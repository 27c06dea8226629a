/*
 * Serves the coupon screens. It fetches the coupons for an order and binds a coupon code, both
 * through the token client service. Each request is composed with the view's schedulers, and its
 * observer is built with this presenter. Every outcome reaches the view as a success flag plus a
 * payload or message.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.ixrenix.android.webApp.mvp.contract.IUserCouponContract
import com.ixrenix.android.webApp.mvp.model.response.ApiUserCouponResponse
import com.ixrenix.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.ixrenix.android.webApp.network.action.JkxClientNetworkObserver
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi
import com.ixrenix.android.webApp.utils.JkxStringUtils

/** 用户系统 */
class UserCouponPresenter : BasePresenter<IUserCouponContract.View>(), IUserCouponContract.Presenter {
    override fun requestRecommendList(mOrderId: String) {

        //这个是查询订单优惠卷信息
        if (JkxStringUtils.isBlank(mOrderId))
            return
        OpenPlatApi.getJkxTokenClientService().recommendList(mOrderId)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<IUserCouponContract.View, ApiUserCouponResponse>(this) {
                public override fun onSuccess(view: IUserCouponContract.View, data: ApiUserCouponResponse) {
                    // A successful reply is not enough on its own. A missing data block, a missing
                    // list or an empty list is reported as false with no list, but the server
                    // message is still passed on.
                    if (data.data != null && data.data.list != null && data.data.list.isNotEmpty()) {
                        view.onResponseUserCouponData(true, data.data.list, data.msg)
                    } else {
                        view.onResponseUserCouponData(false, null, data.msg)
                    }
                }

                public override fun onFail(view: IUserCouponContract.View, data: ApiUserCouponResponse) {
                    view.onResponseUserCouponData(false, null, data.msg)
                }

                public override fun onError(view: IUserCouponContract.View, throwable: Throwable) {
                    // A thrown error has no server message, so a fixed "network request failed"
                    // text is sent in its place.
                    view.onResponseUserCouponData(false, null, "网络请求失败")
                }
            })
    }

    override fun bindCoupon(code: String) {
        OpenPlatApi.getJkxTokenClientService().bindCoupon(code)
            .compose(view.applySchedulers())
            .subscribe(object : JkxClientNetworkObserver<IUserCouponContract.View, ApiraiseCouponBindRespons>(this) {
                public override fun onSuccess(view: IUserCouponContract.View, data: ApiraiseCouponBindRespons) {
                    view.onResponseBindCouponData(true, data)
                }

                public override fun onFail(view: IUserCouponContract.View, data: ApiraiseCouponBindRespons) {
                    view.onResponseBindCouponData(false, data)
                }

                public override fun onError(view: IUserCouponContract.View, throwable: Throwable) {
                    // A thrown error leaves no response body, so the view receives null here and
                    // must handle it.
                    view.onResponseBindCouponData(false, null)
                }
            })

    }
}
