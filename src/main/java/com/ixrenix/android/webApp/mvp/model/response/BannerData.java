/*
 * Public fields hold the image URL, the target URL and a clickable flag; only url has a getter.
 */
package com.ixrenix.android.webApp.mvp.model.response;

/**
 * 轮播图一页：图片地址、点击打开的地址
 */
public class BannerData {

    public String url;
    public String openUrl;
    public boolean clickable;

    /**
     * The two-argument form marks the page clickable.
     */
    public BannerData(String url, String openUrl) {
        this(url, openUrl, true);
    }

    public BannerData(String url, String openUrl, boolean clickable) {
        this.url = url;
        this.openUrl = openUrl;
        this.clickable = clickable;
    }

    public String getUrl() {
        return url;
    }
}
