/*
 * Binds search results to a one-line list item that shows a phone's brand and device name.
 */
package com.ixrenix.android.webApp.ui.adapter.de;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.PhoneBean;

public class CommonSearchAdapter extends BaseQuickAdapter<PhoneBean,BaseViewHolder> {
    public CommonSearchAdapter() {
        super(R.layout.item_common_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneBean item) {
        // Joined with one space, e.g. brand "A" and device "B" give "A B".
        helper.setText(R.id.common_search_item_text,item.brandName+" "+item.deviceName);

    }
}
