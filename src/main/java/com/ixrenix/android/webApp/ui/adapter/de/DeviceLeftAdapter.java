/*
 * Renders the brand list, one row per BrandEntity, and uses the host activity's resources for
 * colors. Each row shows the brand name and a fixed tag that appears only when isAuthorization
 * equals 1. The row's style is selected or unselected according to isSelect at bind time, so a
 * style change shows only after the row is rebound.
 */
package com.ixrenix.android.webApp.ui.adapter.de;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.common.base.BaseActivity;
import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.BrandEntity;

public class DeviceLeftAdapter extends RBAdapter<BrandEntity> {

    private String mDataStatus="1";

    /**
     * Kept only for color lookups during binding.
     */
    private BaseActivity mContext;


    public DeviceLeftAdapter(BaseActivity mContext) {
        // The cast picks the base constructor overload that takes a single item, and null is
        // passed for it.
        super(mContext, (BrandEntity) null, R.layout.item_p_l);
        this.mContext=mContext;
    }

    @Override
    protected void onInflateData(RBViewHolder holder, BrandEntity data, int position) {
        LinearLayout mPItemLB;
        TextView mPLName,mPLTips;

        mPItemLB=holder.getView(R.id.itemPLB);
        mPLName=holder.getView(R.id.mPLName);
        mPLTips=holder.getView(R.id.mPLTips);

        mPLName.setText(data.name);
        mPLTips.setText("官方授权");
        // Hidden first and shown only for authorized brands, so a recycled row from an authorized
        // brand does not keep the tag.
        mPLTips.setVisibility(View.GONE);
        if (data.isAuthorization==1) {
            mPLTips.setVisibility(View.VISIBLE);
        }

        // Both branches set the background and both text colors, so a recycled row never carries
        // the previous row's selection style.
        if (data.isSelect) {
            mPItemLB.setBackgroundResource(R.color.white);
            mPLName.setTextColor(mContext.getResources().getColor(R.color.colorRoundBg));
            mPLTips.setTextColor(mContext.getResources().getColor(R.color.colorRoundBg));
        }else {
            mPLName.setTextColor(mContext.getResources().getColor(R.color.font_666666));
            mPLTips.setTextColor(mContext.getResources().getColor(R.color.coupon_gary2));
            mPItemLB.setBackgroundResource(R.color.transparent);
        }


    }

}
