/*
 * Response whose data carries a single detail string, like the message in the sample; no field
 * refers to MetaBean.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class RepairReposeBean extends ApiResponse {

    /**
     * data : {"detail":"数据为空"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * detail : 数据为空
         */

        public String detail;
    }

    public static class MetaBean {
    }
}
