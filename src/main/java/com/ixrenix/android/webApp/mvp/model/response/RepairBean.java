/*
 * Node with id and fid, an advert key and image, sub_ids kept as one string, a name, an icon, a
 * selection flag and its banners.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class RepairBean {
    public int id;
    public int fid;
    public String adv_key;
    public String style;
    public String adv_img;
    public String sub_ids;
    public String name;
    public String icon;
    public boolean isSelect;
    public List<BannerEntity> bannerList;
}
