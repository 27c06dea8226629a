/*
 * Binds a plain list of strings to adapter_share_appraise rows, putting each string unchanged into
 * the adapter_share_appraise_txt view; the constructor hands the list and row layout to RBAdapter.
 */
package com.ixrenix.android.webApp.ui.adapter;

import android.content.Context;

import com.company.common.ui.adapter.RBAdapter;
import com.company.common.ui.adapter.RBViewHolder;
import com.ixrenix.android.webApp.R;

import java.util.List;

public class ShareAppraiseAdapter extends RBAdapter<String> {
    public ShareAppraiseAdapter(Context context, List<String> list) {
        super(context, list, R.layout.adapter_share_appraise);
    }

    @Override
    protected void onInflateData(RBViewHolder holder, String item, int position) {
        holder.bindText(R.id.adapter_share_appraise_txt, item);
    }
}
