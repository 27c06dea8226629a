/*
 * Response whose data holds an img string and a sessionkey string; version stays an untyped Object
 * and meta maps to an empty class, so its contents are dropped.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class LoginImgCodeResponse extends ApiResponse {
    /**
     * version :
     * data : {"img":"...","sessionkey":"..."}
     * meta : {}
     */

    public Object version;
    public DataBean data;
    public MetaBean meta;

    public static class DataBean {
        /**
         * img :
         * sessionkey :
         */

        public String img;
        public String sessionkey;
    }

    public static class MetaBean {
    }
}
