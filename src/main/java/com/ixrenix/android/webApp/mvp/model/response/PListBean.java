/*
 * Response wrapping data.provinceList, a list of ProvinceListBean. Although the sample shows
 * provinceList at top level, Gson reads it only inside data, where it is declared.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class PListBean extends ApiResponse {


    /**
     * provinceList : [{"id":76,"name":"上海","letter":"S","code":"310000","regionCode":"310000"}]
     */

    public DataBean data;

    public static class DataBean {
        public List<ProvinceListBean> provinceList;
    }

    public static class MetaBean {
    }
}
