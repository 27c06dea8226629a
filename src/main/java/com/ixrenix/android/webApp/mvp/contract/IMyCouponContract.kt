/*
 * Coupon MVP contract that pairs three presenter requests with three view callbacks: redeem a
 * code, load one page of coupons filtered by status, and count coupons. Each callback reports a
 * success flag and data that may be null.
 */
package com.ixrenix.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.ixrenix.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.ixrenix.android.webApp.mvp.model.response.AppraiseMyCouponRespons
import com.ixrenix.android.webApp.mvp.model.response.AppraiseUserCouponRespons

interface IMyCouponContract {
    interface View : BaseView {
        //兑换优惠券
        fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?)
        //我的优惠券列表
        fun onResponseCouponData(isSuccess: Boolean, data: AppraiseMyCouponRespons?)
        //优惠券数量
        fun onResponseCouponCount(isSuccess: Boolean, data: AppraiseUserCouponRespons.DataBean?)
    }

    interface Presenter {
        fun bindCoupon(code: String)
        fun requestMyCoupon(page: Int, rows: Int, status: String)
        fun requestMyCouponCount()
    }
}
