/*
 * Response with a flat BrandEntity list and pageTotal, matching BrandDBean's shape exactly.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.ArrayList;

public class BrandGBean extends ApiResponse {

    public MetaBean meta;
    public DataBean data;

    public static class MetaBean {

        public int pageTotal;
    }

    public static class DataBean {

        public ArrayList<BrandEntity> list;


    }
}
