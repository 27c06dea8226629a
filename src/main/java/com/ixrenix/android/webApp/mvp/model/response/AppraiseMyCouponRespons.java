/*
 * Paged coupon list response: meta gives totalRows, rows and page, and data.list holds DataList
 * entries; CouponEvent carries an adapter over these same entries.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class AppraiseMyCouponRespons extends ApiResponse{





    /**
     * meta : {"totalRows":1,"rows":10,"page":1}
     * data : {"list":  }
     * version : null
     */

    public MetaBean meta;
    public DataBean data;
    public Object version;

    public static class MetaBean {
        public int totalRows;
        public int rows;
        public int page;
    }

    public static class DataBean {

        public List<DataList> list;

        public static class DataList {

            /**
             * Client-side flag absent from the sample keys; every new entry starts false.
             */
            public boolean isUpDown =false;
            /**
             * discount and startFee are double here, whereas ApiCouponInfoResponse stores them as
             * float.
             */
            public double discount;
            public int discountType;
            public long endTime;
            public int id;
            public String instruction;
            public long leftTime;
            public String name;
            public double startFee;
            public long startTime;
            public int status;
            public int tplId;
            public String transferFlag;
            public int userId;
        }
    }
}
