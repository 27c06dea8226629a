/*
 * Generic response whose total and data.list carry a caller-chosen payload type T.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class ACommonBean<T> extends ApiResponse {


    /**
     * total : 1
     * data : {"list":  }
     */

    public int total;
    public DataBean data;

    public class DataBean {

        public T list;

    }
}
