package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class DeviceNewEntity {


    /**
     * brandId : 3
     * brandName : null
     * categoryId : 1
     * categoryName : null
     * createTime : 1551857679000
     * creatorId : 3610
     * devices : [{"brandId":3,"categoryId":1,"createTime":1464945610000,"creatorId":null,"creatorName":null,"id":11,"indexPath":"/服务预约/iPhone/iPhone5","model":"iPhone5","sequence":1,"seriesId":1,"status":1,"u8Code":"","updateTime":1476187854000}]
     * id : 1
     * sequence : 1
     * seriesName : iPhone5系列
     * status : 1
     * updateTime : null
     * updatorId : null
     */

    public int brandId;
    public Object brandName;
    public int categoryId;
    public Object categoryName;
    public long createTime;
    /**
     * An int here, while DevicesBean.creatorId is an Object that is null in the sample.
     */
    public int creatorId;
    public int id;
    public int sequence;
    public String seriesName;
    public int status;
    /**
     * Typed Object because the sample has null for updateTime and updatorId.
     */
    public Object updateTime;
    public Object updatorId;
    /**
     * Each element is one device model in this series, e.g. iPhone5 with id 11.
     */
    public List<DevicesBean> devices;

    public static class DevicesBean {
        /**
         * brandId : 3
         * categoryId : 1
         * createTime : 1464945610000
         * creatorId : null
         * creatorName : null
         * id : 11
         * indexPath : /服务预约/iPhone/iPhone5
         * model : iPhone5
         * sequence : 1
         * seriesId : 1
         * status : 1
         * u8Code :
         * updateTime : 1476187854000
         */

        public int brandId;
        public int categoryId;
        /**
         * A long, since the sample's 1464945610000 is beyond int range.
         */
        public long createTime;
        public Object creatorId;
        public Object creatorName;
        public int id;
        /**
         * A path string such as "/服务预约/iPhone/iPhone5", stored as given.
         */
        public String indexPath;
        public String model;
        /**
         * pic, promotionPic and updator are not in the sample, so they stay null unless sent.
         */
        public String pic;
        public String promotionPic;
        public int sequence;
        public int seriesId;
        public int status;
        public String u8Code;
        /**
         * A long here, while the parent's updateTime is an Object.
         */
        public long updateTime;
        public String updator;
    }
}
