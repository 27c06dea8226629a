/*
 * Response carrying data.detail.waitPaymentNum, an int that is 1 in the sample; version is untyped
 * and meta has no fields.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class AppraiseUserWxRespons extends ApiResponse{




    /**
     * meta : {}
     * data : {"detail":{"waitPaymentNum":1}}
     * version : null
     */

    public MetaBean meta;
    public DataBean data;
    public Object version;

    public static class MetaBean {
    }

    public static class DataBean {

        public DetailBean detail;

        public static class DetailBean {

            public int waitPaymentNum;
        }
    }
}
