/*
 * Response wrapping data.list, a list of SearchBean results.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class SearchDataBean extends ApiResponse{

    public DataBean data;

    public static class DataBean {
        public List<SearchBean> list;
    }
}
