/*
 * Response whose data holds lastsendtime and a sessionkey string, with version as an Object and
 * meta as an empty class. lastsendtime must stay a long: the sample 1545726572281 is above the int
 * maximum of 2147483647.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class LoginCodeResponse extends ApiResponse {

    /**
     * version :
     * data : {"lastsendtime":1545726572281,"sessionkey":"..."}
     * meta : {}
     */

    public Object version;
    public DataBean data;
    public MetaBean meta;

    public static class DataBean {
        /**
         * lastsendtime : 1545726572281
         * sessionkey :
         */

        public long lastsendtime;
        public String sessionkey;
    }

    public static class MetaBean {
    }
}
