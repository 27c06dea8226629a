/*
 * Response with three int counters under data.detail, countExpire, countNormal and countUsed; each
 * stays 0 when unset.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class AppraiseUserCouponRespons extends ApiResponse{

    public MetaBean meta;
    public DataBean data;

    public static class MetaBean {
    }

    public static class DataBean {
        public Detail detail;

        public static class Detail {
            public int countExpire;
            public int countNormal;
            public int countUsed;
        }
    }


}
