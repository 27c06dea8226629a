/*
 * Renders banner indicator dots with BaseQuickAdapter, one per CommonEntity, choosing the selected
 * or unselected background from the entity's isCheck flag.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.ui.widget.share.CommonEntity;

public class BannerIndicatorAadapter extends BaseQuickAdapter<CommonEntity, BaseViewHolder> {

    public BannerIndicatorAadapter() {
        super(R.layout.adapter_banner_indicator);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonEntity item) {
        ImageView mIndicatorImg=helper.getView(R.id.mBannerIndicatorImg);
        // The background is set on every bind in both branches, so the dot follows isCheck
        // whenever the row is bound again.
        if (item.isCheck){
            mIndicatorImg.setBackgroundResource(R.drawable.bg_bannner_ind1);

        }else {
            mIndicatorImg.setBackgroundResource(R.drawable.bg_bannner_ind2);

        }
    }
}
