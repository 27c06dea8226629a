/*
 * Coupon template list response: data.list holds ListBean entries shaped like the sample above,
 * each with a tplKey, discount rules, a usable window from startTime to endTime and a take window
 * from takeStartTime to takeEndTime.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class ApiCouponInfoResponse extends ApiResponse{





    /**
     * "list": [
     {
     "tplKey": "coupon_key_2",
     "name": "学生优惠卷",
     "instruction": "学生优惠卷",
     "discountType": 2,
     "discount": 9.5,
     "startFee": 120.0,
     "startTime": 1487779200000,
     "endTime": 1489766400000,
     "discountForOrder": 0.0,
     "statusForTake": "neverComeYet",
     "takeStartTime": 1487779200000,
     "takeEndTime": 1489766400000,
     "leftTime": 12000,
     "ableForOrder": true,
     "unableForOrderReason": ""
     }
     ]
     */

    public MetaBean meta;
    public DataBean data;
    public Object version;

    public static class MetaBean {

    }

    public static class DataBean {


        public List<ListBean> list;

        public static class ListBean {

            public String tplKey;
            public String name;
            public String instruction;
            public int discountType;
            public float discount;
            public float startFee;
            public long startTime;
            public long endTime;
            public float discountForOrder;
            /**
             * Status kept as free text, as in the sample value neverComeYet, so callers match
             * exact strings rather than an enum.
             */
            public String statusForTake;
            public long takeStartTime;
            public long takeEndTime;
            public long leftTime;
            /**
             * In the sample, true comes with an empty unableForOrderReason string.
             */
            public boolean ableForOrder;
            public String unableForOrderReason;
        }
    }

}
