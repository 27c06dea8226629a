/*
 * Supplies XBanner with an image address by returning the public url field.
 */
package com.ixrenix.android.webApp.ui.adapter.news;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BannerBeans extends SimpleBannerInfo {
    public String	url;

    @Override
    public String getXBannerUrl() {
        return url;
    }
}
