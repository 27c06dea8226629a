package com.stx.xhb.xbanner.entity;

/**
 * Stand-in for XBanner's SimpleBannerInfo (not served): a banner model, telling the image it shows.
 */
public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
