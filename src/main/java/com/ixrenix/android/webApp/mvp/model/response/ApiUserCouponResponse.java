package com.ixrenix.android.webApp.mvp.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiUserCouponResponse extends ApiResponse {


    /**
     * meta : {}
     * data : {"list":[{"id":14,"code":"2QLLT4IH","name":"sfsdfsdfsdfsdfsfsdfsdf","instruction":"仅在店铺asdfsdfsdf使用 立减20分\n仅在店铺Hahahaha使用 立减40分\n仅在店铺傻哥哥啊哥哥使用 立减70分\n仅在店铺SG Duty Free使用 立减50分\n仅在店铺live right 使用 立减30分","discountType":1,"discount":20,"startFee":0,"startTime":1489388400000,"endTime":1556982000000,"discountForOrder":0,"leftTime":48744354,"ableForOrder":true,"unableForOrderReason":""}]}
     * version : null
     */

    public MetaBean meta;
    public DataBean data;

    public static class MetaBean {
    }

    public static class DataBean {

        /**
         * List-level flag, separate from each item's own ableForOrder.
         */
        public boolean ableForOrder;
        public List<DataList> list;

        public static class DataList {


            /**
             * id : 14
             * code : 2QLLT4IH
             * name : sfsdfsdfsdfsdfsfsdfsdf
             * instruction : 仅在店铺asdfsdfsdf使用 立减20分
             仅在店铺Hahahaha使用 立减40分
             仅在店铺傻哥哥啊哥哥使用 立减70分
             仅在店铺SG Duty Free使用 立减50分
             仅在店铺live right 使用 立减30分
             * discountType : 1
             * discount : 20.0
             * startFee : 0.0
             * startTime : 1489388400000
             * endTime : 1556982000000
             * discountForOrder : 0.0
             * leftTime : 48744354
             * ableForOrder : true
             * unableForOrderReason :
             */
            public boolean isCheckStatus = false;
            public boolean ableForOrder;
            public int id;
            /**
             * The JSON key "code" is read into codeX, so keep this annotation if the field is
             * renamed.
             */
            @SerializedName("code")
            public String codeX;
            public String name;
            public String instruction;
            public int discountType;
            public float discount;
            public float startFee;
            /**
             * Times are long because the sample's 1489388400000 is beyond int range.
             */
            public long startTime;
            public long endTime;
            public float discountForOrder;
            public long leftTime;
            /**
             * In the sample this is an empty string, not null.
             */
            public String unableForOrderReason;
        }
    }
}
