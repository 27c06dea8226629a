/*
 * Response listing device series in data.detail, each with a category id, a series name, a brand
 * id, a status and a creation time. Gson keeps the entries in JSON order; the sample holds six of
 * them.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class ModelCBean extends ApiResponse {

    /**
     * version :
     * data : {"detail":[{"id":1,"categoryId":1,"seriesName":"华为","brandId":0,"status":1,"createTime":1504678320000,"sequence":0},{"id":2,"categoryId":1,"seriesName":"荣耀","brandId":0,"status":1,"createTime":1504678320000,"sequence":0},{"id":3,"categoryId":1,"seriesName":"vivo","brandId":0,"status":1,"createTime":1504678320000,"sequence":0},{"id":4,"categoryId":1,"seriesName":"苹果","brandId":0,"status":1,"createTime":1504678320000,"sequence":0},{"id":5,"categoryId":1,"seriesName":"OPPO","brandId":0,"status":0,"createTime":1533610488000,"sequence":0},{"id":6,"categoryId":1,"seriesName":"小米","brandId":0,"status":0,"createTime":1536545300000,"sequence":0}]}
     */


    public Object version;
    public DataBean data;
    public MetaBean meta;

    public static class DataBean {
        public List<DetailBean> detail;

        public static class DetailBean {
            /**
             * id : 1
             * categoryId : 1
             * seriesName : 华为
             * brandId : 0
             * status : 1
             * createTime : 1504678320000
             * sequence : 0
             */

            public int id;
            public int categoryId;
            public String seriesName;
            public int brandId;
            public int status;
            /**
             * Must be a long: the sample 1504678320000 has thirteen digits and exceeds the int
             * maximum of 2147483647.
             */
            public long createTime;
            /**
             * Every sample entry has 0, and nothing here sorts the list by it.
             */
            public int sequence;
        }
    }

    public static class MetaBean {
    }
}
