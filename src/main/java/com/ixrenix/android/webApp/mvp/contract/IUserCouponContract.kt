/*
 * Declares an MVP view and presenter pair for coupons: one request lists coupons by order id, the
 * other binds a coupon code.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.ApiUserCouponResponse
import com.ixrenix.android.webApp.mvp.model.response.ApiraiseCouponBindRespons

interface IUserCouponContract {
    interface View : BaseView {
        /**
         * Receives the inner coupon list, which is nullable, plus a message string that is
         * non-null.
         */
        fun onResponseUserCouponData(isSuccess: Boolean, data: List<ApiUserCouponResponse.DataBean.DataList>?,msg:String)
        fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?)
    }

    interface Presenter {
        fun requestRecommendList(orderId : String)
        /**
         * code is a non-null string.
         */
        fun bindCoupon(code : String)
    }
}
