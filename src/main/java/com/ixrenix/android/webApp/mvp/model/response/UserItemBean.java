/*
 * One detail entry: id, name, url, sort and type numbers, a key and a clientId.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class UserItemBean {

    public int id;
    public String name;
    public String url;
    public int sort;
    public int type;
    public String key;
    public String clientId;

}
