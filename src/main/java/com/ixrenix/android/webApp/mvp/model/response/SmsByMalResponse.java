/*
 * Response listing solution entries in data.sms, each with prices, warranty, method, status and an
 * optional promotionInfo block. Both data and each entry carry their own urlToOrder, and Gson
 * fills everything by field name, with meta mapped to an empty class.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class SmsByMalResponse extends ApiResponse {

    public DataBean data;
    public MetaBean meta;
    public String version;

    public static class DataBean {

        public String urlToOrder;
        public List<SmsBean> sms;

        public static class SmsBean {
            /**
             * id : 13
             * intro : 屏幕花屏，无漏光情况下的维修
             * officialPrice : 550
             * period :
             * price : 1
             * malfunctionId : 11
             * malfunctionName : 屏幕组件
             * groupId : 1
             * warrantyPeriod : 180
             * solutionId : 32
             * method : 修复维修
             * status : 0
             * promotionInfo : {"promotionId":63,"smId":13,"promotionTag":"","price":1,"discountPrice":400,"promotionPrice":1,"privateName":"11","beginTime":1520350629,"endTime":1520791506}
             */

            public int id;
            public String intro;
            /**
             * Prices are doubles, so JSON integers such as 550 and 1 in the sample are read as
             * 550.0 and 1.0.
             */
            public double officialPrice;
            public String period;
            public double price;
            public int malfunctionId;
            public String malfunctionName;
            public int groupId;
            public int warrantyPeriod;
            public int solutionId;
            public String method;
            public int status;
            /**
             * Null when the JSON has no promotionInfo key, so it must be checked before its prices
             * are read.
             */
            public PromotionInfoBean promotionInfo;
            /**
             * Separate from DataBean's urlToOrder; each is read from its own JSON level.
             */
            public String urlToOrder;

            public static class PromotionInfoBean {
                /**
                 * promotionId : 63
                 * smId : 13
                 * promotionTag :
                 * price : 1
                 * discountPrice : 400
                 * promotionPrice : 1
                 * privateName : 11
                 * beginTime : 1520350629
                 * endTime : 1520791506
                 */

                public int promotionId;
                /**
                 * In the sample, smId 13 matches the enclosing entry's id of 13.
                 */
                public int smId;
                public String promotionTag;
                public double price;
                public double discountPrice;
                public double promotionPrice;
                public String privateName;
                /**
                 * The sample pairs beginTime 1520350629 with endTime 1520791506, so the end comes
                 * 440877 later in the same unit.
                 */
                public long beginTime;
                public long endTime;
            }
        }
    }

    public static class MetaBean {
    }
}
