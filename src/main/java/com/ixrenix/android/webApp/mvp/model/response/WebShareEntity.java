package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class WebShareEntity {
    /**
     * title :
     * desc :
     * shareType : xxx
     * webpageUrl :
     * sharePlatformType : [WEIXIN, WEIXIN_CIRCLE, QQ]
     * linkUrl  :
     * userName ：  //这个是微信小程序原始id.
     * path  ：  //这个是微信小程序路径Id。
     * miniprogramType ： //这个是微信小程序正式版和新版的选择类型，0-正式版，1-开发环境版，2-体验版
     * imgUrl   :
     */

    public String title;
    public String desc;
    public String shareType;
    public String webpageUrl;
    /**
     * Gson fills this from the JSON key "link", matching the field name.
     */
    public String link;
    public String userName;
    public String path;
    /**
     * A String, so compare against "0", "1" or "2", not the numbers.
     */
    public String miniprogramType;
    public String imgUrl;
    public String hdImage;

    public List<String> sharePlatformType;
}
