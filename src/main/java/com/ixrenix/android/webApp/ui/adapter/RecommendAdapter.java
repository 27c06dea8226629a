/*
 * Shows SearchBean entries as item_search rows through BaseQuickAdapter, writing each entry's
 * model field into the tv view; the list itself is supplied through the base class.
 */
package com.ixrenix.android.webApp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.SearchBean;

public class RecommendAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public RecommendAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        helper.setText(R.id.tv, item.model);
    }
}
