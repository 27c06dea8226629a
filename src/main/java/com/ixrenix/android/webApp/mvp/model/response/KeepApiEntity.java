/*
 * Response carrying data.serviceCenters, a list of service centers with distances; no field refers
 * to MetaBean.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class KeepApiEntity extends ApiResponse {

    public String version;
    public DataBean data;


    public static class MetaBean {
    }

    public static class DataBean {
        public List<ServiceCentersBean> serviceCenters;
    }


}
