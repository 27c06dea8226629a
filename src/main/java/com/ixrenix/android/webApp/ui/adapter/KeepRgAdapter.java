/*
 * Shows each ProvinceListBean's name in the mKeepRtTv view of an adapter_keep_right row; isCheck
 * is never read here, so every row looks the same whatever its state.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;

import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.ProvinceListBean;

import java.util.List;

public class KeepRgAdapter extends RBAdapter<ProvinceListBean> {
    public KeepRgAdapter(Context context, List<ProvinceListBean> list) {
        super(context, list, R.layout.adapter_keep_right);
    }

    @Override
    protected void onInflateData(RBViewHolder holder, ProvinceListBean item, int position) {
        holder.bindText(R.id.mKeepRtTv, item.name);
    }
}
