package com.ixrenix.android.webApp.ui.adapter.news;

import com.stx.xhb.xbanner.a.c_2;

public class BannerBeans extends c_2 {
    public String	url;

    @Override
    public String getXBannerUrl() {
        return url;
    }
}
