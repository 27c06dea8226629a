/*
 * Multi-type list row pairing a RepairBean with an optional brand list; typeId, set by either
 * constructor, is what getItemType returns to the adapter.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RepairMultBean implements MultiItemEntity {
    public int typeId;
    public RepairBean repair;
    public List<BrandEntity> list;

    /**
     * Leaves list null, so rows built this way need a null check before the brand list is read.
     */
    public RepairMultBean(int itemType, RepairBean content) {
        typeId = itemType;
        repair = content;
    }

    public RepairMultBean(int itemType, RepairBean category, List<BrandEntity> all) {
        typeId = itemType;
        repair = category;
        list = all;
    }

    @Override
    public int getItemType() {
        return typeId;
    }
}
