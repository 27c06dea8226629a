/*
 * Lists MapDhEntity entries as adapter_map_dh rows through BaseQuickAdapter, setting each row's
 * view of that same id to the entry's getMapName() text.
 */
package com.ixrenix.android.webApp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.MapDhEntity;

public class OpenMapAdapter extends BaseQuickAdapter<MapDhEntity, BaseViewHolder> {
    public OpenMapAdapter() {
        super(R.layout.adapter_map_dh);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapDhEntity item) {
        helper.setText(R.id.adapter_map_dh, item.getMapName());
    }
}
