/*
 * Carries a coupon list adapter together with a view, a position and a refresh flag, so a receiver
 * can act on one row of AppraiseMyCouponRespons items.
 */
package com.ixrenix.android.webApp.event;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.mvp.model.response.AppraiseMyCouponRespons;

public class CouponEvent {

    public BaseQuickAdapter<AppraiseMyCouponRespons.DataBean.DataList, BaseViewHolder> adapter;

    public View view;
    /**
     * Row index into the adapter's data list.
     */
    public int position;
    public boolean isRefush;

    public CouponEvent(BaseQuickAdapter<AppraiseMyCouponRespons.DataBean.DataList, BaseViewHolder> adapter, View view, int position, boolean isRefush) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.isRefush = isRefush;
    }
}
