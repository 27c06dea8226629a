/*
 * Multi-type list of a device catalog page, where each PhCommonEntity picks its layout through
 * itemView. Type 1 is a header showing a name, type 2 holds a nested three-column grid of
 * DeviceRgAdapter cells, and type 3 registers a layout but gets no binding here. Tapping a device
 * in a grid calls OrderUtils.openWel with the ids stored by setCategoryBrandId plus the tapped
 * device's id.
 */
package com.ixrenix.android.webApp.ui.adapter.de;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.mvp.model.response.DeviceBean;
import com.ixrenix.android.webApp.mvp.model.response.PhCommonEntity;
import com.ixrenix.android.webApp.utils.web.OrderUtils;

import java.util.List;

public class PhoneAdapter extends BaseMultiItemQuickAdapter<PhCommonEntity, BaseViewHolder> {

    /**
     * These three ids are read at tap time, not bind time, so a later setCategoryBrandId call also
     * affects grids that are already bound.
     */
    private Integer categoryId;
    private Integer brandId;
    private Integer troubleId;
    public void setCategoryBrandId(Integer categoryId, Integer brandId, Integer troubleId) {
        this.categoryId = categoryId;
        this.brandId = brandId;
        this.troubleId = troubleId;
    }
    public PhoneAdapter(List<PhCommonEntity> data) {
        super(data);
        // Layout ids are keyed by the value of PhCommonEntity.itemView.
        addItemType(1, R.layout.item_p_r_1);
        addItemType(2, R.layout.item_p_r_2);
        addItemType(3, R.layout.item_p_r_3);
    }


    public int getItemType(PhCommonEntity data, int position) {
        return data.itemView;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhCommonEntity item) {
        RecyclerView mPhRecycleView;
        if (item.itemView==1) {
            helper.setText(R.id.mPhName,item.name);
        }
        else if (item.itemView==2) {
            mPhRecycleView=helper.getView(R.id.mPhRecycleView);
            // A new inner adapter and grid layout manager are created on every bind of a type-2
            // row, filled with item.deviceBeans.
            DeviceRgAdapter deviceAdapter=new  DeviceRgAdapter();
            mPhRecycleView.setLayoutManager(new GridLayoutManager(getContext(),3));
            deviceAdapter.setNewData(item.deviceBeans);
            mPhRecycleView.setAdapter(deviceAdapter);

            deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    try {
                        // The adapter here is the inner DeviceRgAdapter, so its data holds
                        // DeviceBean items. Any exception from the lookup, from Integer.valueOf on
                        // the id or from openWel is printed, and the tap does nothing further.
                        DeviceBean device= (DeviceBean) adapter.getData().get(position);
                        OrderUtils.openWel(getContext(),categoryId,brandId,Integer.valueOf(device.id),troubleId);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });



        }
    }
}
