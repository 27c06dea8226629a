/*
 * Plain holder for the appid, ret, ticket and randstr values.
 */
package com.ixrenix.android.webApp.bean;

public class TencentBean {

    public String appid;
    public int    ret;
    public String ticket;
    public String randstr;


}
