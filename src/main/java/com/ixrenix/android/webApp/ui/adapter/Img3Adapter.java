/*
 * Binds each home-page image item into item_home_imgs: a URL containing ".gif" is loaded as an
 * animated GIF through Glide with the stored context, any other URL goes through the shared
 * ImageLoaderProvider.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.company.common.image.ImageLoaderProvider;
import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;

import java.util.List;

/**
 * description : 首页3个图模块
 * <p>
 */
public class Img3Adapter extends RBAdapter<HomePageResponse.DataBean.ListBean.ItemsBean> {
    private Context mContext;

    public Img3Adapter(Context context, List<HomePageResponse.DataBean.ListBean.ItemsBean> data) {
        super(context, data, R.layout.item_home_imgs);
        this.mContext = context;
    }

    @Override
    protected void onInflateData(RBViewHolder holder, HomePageResponse.DataBean.ListBean.ItemsBean data, int position) {
        final ImageView img = (ImageView) holder.getView(R.id.img);
        // A plain substring match, so ".gif" anywhere in the URL, including a query string,
        // selects the Glide GIF path.
        if (data.imageUrl.contains(".gif")) {
            Glide.with(mContext).asGif().load(data.imageUrl).into(img);//加载gif图
        } else {
            ImageLoaderProvider.getInstance().loadImage(img, data.imageUrl);
        }
    }
}
