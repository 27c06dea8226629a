/*
 * Binds device models into a grid cell. The cell shows the model name and loads the device picture
 * with Glide, using a default phone drawable as placeholder and error image. It also shows a
 * promotion badge, which is hidden when promotionPic is empty and otherwise loaded through
 * GlideUtils and made visible. PhoneAdapter nests this adapter inside its type-2 rows.
 */
package com.ixrenix.android.webApp.ui.adapter.de;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.DeviceBean;
import com.ixrenix.android.webApp.utils.homeUtils.GlideUtils;

public class DeviceRgAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public DeviceRgAdapter() {
        super(R.layout.item_p_r);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        TextView mPRTxt;
        ImageView mPRImg,mPRImgTips;

        mPRTxt=helper.getView(R.id.mPRTxt);
        mPRImg=helper.getView(R.id.mPRImg);
        mPRImgTips=helper.getView(R.id.mPRImgTips);

        mPRTxt.setText(item.model);

        // Decoded resources are cached on disk, so recycled cells reload quickly; dontAnimate
        // shows the image without a transition when a cell is rebound.
        RequestOptions options=new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_deft_phone)
                .error(R.drawable.ic_deft_phone)
                .dontAnimate();
        Glide.with(getContext())
                .load(item.pic)
                .apply(options)
                .into(mPRImg);
        // Both branches set visibility, so a recycled cell never keeps the badge of its previous
        // device.
        if (StringUtils.isEmpty(item.promotionPic)) {
            mPRImgTips.setVisibility(View.GONE);
        }else {
            GlideUtils.setBitmap3(getContext(),mPRImgTips,item.promotionPic,false);
            mPRImgTips.setVisibility(View.VISIBLE);
        }

    }
}
