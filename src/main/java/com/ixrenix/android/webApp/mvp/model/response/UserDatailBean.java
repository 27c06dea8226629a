/*
 * Unlike the ApiResponse subclasses, this model declares msg and code itself and maps data.detail
 * to an ArrayList of UserItemBean.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.ArrayList;

public class UserDatailBean {

    public Object version;
    public MetaBean meta;
    public String msg;
    public int code;
    public DataBean data;

    public static class MetaBean {
    }

    public static class DataBean {
        public ArrayList<UserItemBean> detail;

    }
}
