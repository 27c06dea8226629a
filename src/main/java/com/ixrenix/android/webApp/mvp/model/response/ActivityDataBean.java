/*
 * Extends ApiResponse with data.detail, a single String, beside the common code and msg.
 */
package com.ixrenix.android.webApp.mvp.model.response;

/**
 * jkx_home_page_button_activity
 */
public class ActivityDataBean extends ApiResponse {

    public DataBean data;

    public static class MetaBean {

    }

    public static class DataBean {

        public String detail;
    }
}
