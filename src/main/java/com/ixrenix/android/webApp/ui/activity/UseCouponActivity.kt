/*
 * Shows the coupons for one order from UserCouponPresenter and lets the user pick one or redeem a
 * code. Picking a usable coupon serializes it to JSON, posts it as a CouponUserEvent, returns it
 * as the coupon_data result and closes the screen. A successful redeem reloads the list for the
 * same order.
 */
package com.ixrenix.android.webApp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.company.common.util.TitleBarHelper
import com.google.gson.Gson
import com.ixrenix.android.webApp.R
import com.ixrenix.android.webApp.base.BaseMvpJkxClientActivity
import com.ixrenix.android.webApp.event.CouponUserEvent
import com.ixrenix.android.webApp.mvp.contract.IUserCouponContract
import com.ixrenix.android.webApp.mvp.model.response.ApiUserCouponResponse
import com.ixrenix.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.ixrenix.android.webApp.mvp.presenter.UserCouponPresenter
import org.greenrobot.eventbus.EventBus

/**
 * 使用优惠券：订单可用的推荐优惠券，兑换码兑换；选中的优惠券交回网页（getCouponInfo）
 */
@Route(path = "/app/usecoupon")
class UseCouponActivity : BaseMvpJkxClientActivity<IUserCouponContract.View, UserCouponPresenter>(), IUserCouponContract.View {

    private var mOrderId: String = ""
    private val mAdapter = CouponAdapter()

    override fun createPresenter(): UserCouponPresenter = UserCouponPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_coupon)
        TitleBarHelper.with(this).setTitle("使用优惠券").build()
        // Without the mOrderId extra, the list is requested with an empty id.
        mOrderId = intent.getStringExtra("mOrderId") ?: ""

        val recycle = findViewById<RecyclerView>(R.id.mCouponRecycle)
        recycle.layoutManager = LinearLayoutManager(this)
        recycle.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val coupon = mAdapter.data[position]
            // Unusable coupons stay in the list, but tapping one only shows its reason instead of
            // selecting it.
            if (coupon.ableForOrder) {
                val json = Gson().toJson(coupon)
                // The same JSON goes to EventBus subscribers and to the caller's result, so the
                // choice can be received by either route.
                EventBus.getDefault().post(CouponUserEvent(json))
                setResult(RESULT_OK, Intent().putExtra("coupon_data", json))
                finish()
            } else {
                showToast(coupon.unableForOrderReason)
            }
        }
        findViewById<TextView>(R.id.mTvCouponBind).setOnClickListener {
            // Surrounding spaces are trimmed, so a code made only of spaces counts as empty.
            val code = findViewById<EditText>(R.id.mEtCouponCode).text.toString().trim()
            if (code.isEmpty()) {
                showToast("请输入兑换码")
            } else {
                mPresenter.bindCoupon(code)
            }
        }
        mPresenter.requestRecommendList(mOrderId)
    }

    override fun onResponseUserCouponData(isSuccess: Boolean, data: List<ApiUserCouponResponse.DataBean.DataList>?, msg: String) {
        // On failure the list is cleared rather than left stale, and the empty hint is then shown.
        mAdapter.setList(if (isSuccess) data else null)
        findViewById<View>(R.id.mTvCouponEmpty).visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?) {
        if (isSuccess) {
            showToast("兑换成功")
            findViewById<EditText>(R.id.mEtCouponCode).setText("")
            // The list is reloaded so the redeemed coupon can appear in it.
            mPresenter.requestRecommendList(mOrderId)
        } else {
            // Falls back to a fixed message when the response or its msg is null.
            showToast(data?.msg ?: "兑换失败")
        }
    }

    private class CouponAdapter : BaseQuickAdapter<ApiUserCouponResponse.DataBean.DataList, BaseViewHolder>(R.layout.item_use_coupon) {
        override fun convert(holder: BaseViewHolder, item: ApiUserCouponResponse.DataBean.DataList) {
            holder.setText(R.id.mCouponName, item.name)
            // The second line shows the instruction for a usable coupon and the reason otherwise.
            holder.setText(R.id.mCouponInstruction, if (item.ableForOrder) item.instruction else item.unableForOrderReason)
        }
    }
}
