/*
 * Response carrying data.city with an id and a name, as in the sample; meta maps to an empty
 * class, so its keys are dropped.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class LocationApiResponse extends ApiResponse {

    /**
     * meta : {}
     * version : v1
     * data : {"city":{"id":2047,"name":"北京市"}}
     */

    public MetaBean meta;
    public DataBean data;


    public static class MetaBean {
    }

    public static class DataBean {
        /**
         * city : {"id":2047,"name":"北京市"}
         */

        public CityBean city;

        public static class CityBean {
            /**
             * id : 2047
             * name : 北京市
             */

            public int id;
            public String name;
        }
    }
}
