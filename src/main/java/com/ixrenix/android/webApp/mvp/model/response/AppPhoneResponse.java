/*
 * Response carrying a single phone string under data.phone, kept as text.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class AppPhoneResponse extends ApiResponse {


    /**
     * meta : {}
     * version : null
     */

    public DataBean data;

    public static class DataBean {

        public String phone;
    }
}
