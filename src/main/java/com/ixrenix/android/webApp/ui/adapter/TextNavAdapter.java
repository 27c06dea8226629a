/*
 * Shows NotifyV2 entries as item_text_nav rows through BaseQuickAdapter, putting each entry's text
 * field into the tv view; the list is supplied through the base class.
 */
package com.ixrenix.android.webApp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.NotifyV2;

public class TextNavAdapter extends BaseQuickAdapter<NotifyV2, BaseViewHolder> {

    public TextNavAdapter() {
        super(R.layout.item_text_nav);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyV2 item) {
         helper.setText(R.id.tv, item.text);
    }
}
