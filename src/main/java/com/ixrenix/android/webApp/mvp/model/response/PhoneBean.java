package com.ixrenix.android.webApp.mvp.model.response;

/**
 * Flat device record. promotionPic is typed Object because the sample sends null, and any JSON
 * type parses into it. The status ints are 0 or 2 in the sample.
 */
public class PhoneBean {

    /**
     * categoryId : 1
     * categoryName : 苹果机
     * categoryStatus : 2
     * seriesId : 19
     * seriesName : 22S
     * seriesStatus : 2
     * brandId : 0
     * brandName :
     * brandStatus : 0
     * deviceId : 36
     * deviceName : 心心SE iPhone SE 4G (16GB 32GB 64GB)
     * deviceStatus : 0
     * devicePic :
     * promotionPic : null
     */

    public int categoryId;
    public String categoryName;
    public int categoryStatus;
    public int seriesId;
    public String seriesName;
    public int seriesStatus;
    public int brandId;
    public String brandName;
    public int brandStatus;
    public int deviceId;
    public String deviceName;
    public int deviceStatus;
    public String devicePic;
    public Object promotionPic;
}
