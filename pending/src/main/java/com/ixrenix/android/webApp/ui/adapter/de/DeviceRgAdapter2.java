package com.ixrenix.android.webApp.ui.adapter.de;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.g.g_2;
import com.bumptech.glide.load.b.i_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.BrandEntity;

public class DeviceRgAdapter2 extends BaseQuickAdapter<BrandEntity, BaseViewHolder> {

    public DeviceRgAdapter2() {
        super(R.layout.item_p_r);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandEntity item) {
        TextView mPRTxt;
        ImageView mPRImg,mPRImgTips;

        mPRTxt=helper.getView(R.id.mPRTxt);
        mPRImg=helper.getView(R.id.mPRImg);
        mPRImgTips=helper.getView(R.id.mPRImgTips);

        mPRTxt.setText(item.name);

        g_2 options=new g_2()
                .b(i_2.d)
                .f(R.drawable.ic_deft_phone)
                .h(R.drawable.ic_deft_phone)
                .u();
        d_2.c(mContext)
                .b(item.categoryPic)
                .a(options)
                .a(mPRImg);
        mPRImgTips.setVisibility(View.GONE);

    }
}
