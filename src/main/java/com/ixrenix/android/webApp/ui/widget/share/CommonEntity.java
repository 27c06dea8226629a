/*
 * Plain data holder for list rows, with fields for sheet text, Bluetooth search results and a
 * battery page. getItemType returns itemId rather than type, so itemId is what picks a row's view
 * type in a multi-type adapter.
 */
package com.ixrenix.android.webApp.ui.widget.share;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 通用实体
 */

public class CommonEntity implements MultiItemEntity {

    public int type;
    public String name;
    public String size;
    public int img;
    public int itemId;
    public int bg;
    public int bgT;
    //蓝牙搜索
    public boolean connect = false;

    //Battery 页
    public double batteryX;
    public String battery;
    public String time;
    public String temp;
    public String tips;
    public String unit;//℃
    public String timeType;//检查时间  检查日期
    public boolean isCheck = false;
    public boolean isShow = false;
    public boolean isShowLine = false;

    @Override
    public int getItemType() {
        return itemId;
    }
}
