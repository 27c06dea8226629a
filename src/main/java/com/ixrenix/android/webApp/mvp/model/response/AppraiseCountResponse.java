/*
 * Counts response: data.detail holds six values, each declared as a String although the sample
 * shows numbers such as 110, so any arithmetic requires parsing first.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class AppraiseCountResponse extends ApiResponse{




    /**
     * meta : {}
     * data : {"detail":{"appraise_rate":100,"total_appointment":110,"total_repair":21,"engineer_number":58,"ondoor_city_coverage":33,"ondoor_speed":5000}}
     * version : null
     */

    public MetaBean meta;
    public DataBean data;
    public Object version;

    public static class MetaBean {
    }

    public static class DataBean {

        /**
         * Null until assigned; read its fields only after checking detail itself.
         */
        public DetailBean detail;

        public static class DetailBean {

            public String total_appointment;
            public String good_appraise_rate;
            public String ondoor_city_coverage;
            public String ondoor_speed;
            public String engineer_number;
            public String total_repair;
        }
    }
}
