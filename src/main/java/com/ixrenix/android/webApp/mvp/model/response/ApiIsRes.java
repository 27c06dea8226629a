/*
 * Response carrying one int, data.detail.isReg, which is 1 in the sample and stays 0 if never set.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class ApiIsRes extends ApiResponse {

    /**
     * meta : {"size":0,"total":0}
     * data : {"detail":{"isReg":1}}
     * version : null
     */

    public DataBean data;

    public static class DataBean {

        public DetailBean detail;

        public static class DetailBean {

            public int isReg;
        }
    }
}
