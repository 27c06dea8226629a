/*
 * Row for the adapter library's multi-type lists, holding a name and devices; getItemType hands
 * itemView to the adapter to choose the row layout.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class PhCommonEntity implements MultiItemEntity {
    public ArrayList<DeviceBean> deviceBeans;
    public String name;
    public int itemView;

    @Override
    public int getItemType() {
        return itemView;
    }
}
