/*
 * Brand entry carrying its seriesList of SeriesListBean rows plus isOpen and isSelect flags, both
 * false on every new instance; many fields are untyped Object, so their runtime type depends on
 * the parser.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.ArrayList;

public class BrandEntity {

    public int id;
    public String name;
    public String showName;
    public Object checkFlag;
    public int isAuthorization;
    public Object operatorName;
    public int troubleId;
    public Object status;
    public Object operationTime;
    public Object englishName;
    public Object sequence;
    public Object operatorId;
    public String categoryPic;
    public String url;
    public Object deviceList;
    public boolean isOpen = false;
    public boolean isSelect = false;
    public ArrayList<SeriesListBean> seriesList;

    /**
     * Series row whose brandId names a brand by id.
     */
    public static class SeriesListBean {

        public String seriesName;
        public int brandId;
        public long createTime;
        public String status;
        public int sequence;
        public int creatorId;
        public int id;
        public int categoryId;
    }
}
