/*
 * Standalone banner entry, field for field the same as AdsBannerResponse's nested BannerListBean.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class BannerEntity {

    public String start_time;
    public String end_time;
    public String title;
    public String pic;
    public String picx;
    public String url;
    public String version;
}
