/*
 * Shows banner list items as item_mine_img rows, loading each item's pic into the img view with
 * Glide.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse;

public class UserImgAdapter extends BaseQuickAdapter<AdsBannerResponse.DataBean.BannerListBean, BaseViewHolder> {

    public UserImgAdapter() {
        super(R.layout.item_mine_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdsBannerResponse.DataBean.BannerListBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.img);
        // Glide caches only the decoded result on disk, shows icon_home_self_phone_delfut both
        // while loading and when the load fails, and skips the fade-in, so a reused row shows the
        // placeholder instead of its previous picture.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.icon_home_self_phone_delfut)
                .error(R.drawable.icon_home_self_phone_delfut)
                .dontAnimate();
        Glide.with(getContext()).load(item.pic).apply(options).into(imageView);
    }
}
