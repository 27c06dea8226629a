/*
 * Response whose data.cityList is typed as a list of ProvinceListBean entries.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class CListBean extends ApiResponse {


    public DataBean data;

    public static class MetaBean {
    }

    public static class DataBean {

        public List<ProvinceListBean> cityList;

    }

}
