/*
 * Binds each ActivityBean to an item_search_activity row: the icon loads through Glide into the tv
 * image view, and the text goes into tv2.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.ActivityBean;

public class ActivityAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    public ActivityAdapter() {
        super(R.layout.item_search_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        ImageView tv = helper.getView(R.id.tv);
        // Glide is bound to the adapter's context, so each bind starts a fresh load for the
        // recycled ImageView.
        Glide.with(getContext()).load(item.icon).into(tv);
        helper.setText(R.id.tv2, item.text);
    }
}
