/*
 * Renders a strip of brand names. A checked brand gets 15sp text in the highlight color and a
 * visible indicator image. Every other brand gets 14sp text in the normal color with the indicator
 * gone.
 */
package com.ixrenix.android.webApp.ui.adapter.de;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.BrandBean;

public class DeviceTopAdapter extends BaseQuickAdapter<BrandBean,BaseViewHolder> {

    public DeviceTopAdapter() {
        super(R.layout.item_p_t);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandBean item) {
        TextView mPTopName;
        ImageView mPTopImg;

        mPTopName=helper.getView(R.id.mPTopName);
        mPTopImg=helper.getView(R.id.mPTopImg);

        mPTopName.setText(item.name);

        // Each branch sets size, color and indicator, so state from a recycled view never leaks to
        // the next brand.
        if (item.isCheck) {
            mPTopName.setTextSize(15);
            mPTopName.setTextColor(getContext().getResources().getColor(R.color.colorRoundBg));
            mPTopImg.setVisibility(View.VISIBLE);
        }else {
            mPTopName.setTextSize(14);
            mPTopName.setTextColor(getContext().getResources().getColor(R.color.font_333333));
            mPTopImg.setVisibility(View.GONE);
        }

    }
}
