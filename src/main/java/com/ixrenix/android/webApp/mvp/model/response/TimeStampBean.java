/*
 * Response whose data holds detail.currentTime and a urlToOrder string; currentTime must be a
 * long, because the sample 1545966945983 exceeds the int maximum.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class TimeStampBean extends ApiResponse {

    public DataBean data;


    public static class DataBean {

        public Detail detail;
        public String urlToOrder;

        public static class Detail {
            /**
             * currentTime : 1545966945983
             */

            public long currentTime;
        }

    }
}
