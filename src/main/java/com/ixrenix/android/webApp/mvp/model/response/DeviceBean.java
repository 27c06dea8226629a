/*
 * Same fields as DeviceNewEntity.DevicesBean; creatorName and creatorId are untyped Object, so
 * their runtime type depends on the parser.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class DeviceBean {

    public int categoryId;
    public int brandId;
    public int seriesId;
    public String promotionPic;
    public Object creatorName;
    public String updator;
    public int id;
    public int sequence;
    public int status;
    public Object creatorId;
    public long updateTime;
    public long createTime;
    public String pic;
    public String model;
    public String indexPath;
    public String u8Code;
}
