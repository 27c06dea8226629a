/*
 * Extends ApiResponse with meta, data and version; data.bannerList carries banner entries whose
 * start and end times are kept as text, so any time window check must parse them first.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class AdsBannerResponse extends ApiResponse {


    /**
     * meta : {}
     * data : {"bannerList":[{"start_time":"2019-01-22T00:00:00.000+0800","end_time":"2119-01-04T00:00:00.000+0800","title":"微信-首页-小图标3","version":"2018100511129"}]}
     * version : {"vid":"1.0.0.0","v":"2018120711110","intro":"1.完善下定金页面，申报信息页面，订单详情页面\n2.新增支付完成页面\n","min_vid":"1.0.0.0","url":"http://www.baidu.com","os":"2","type":"0"}
     */

    public MetaBean meta;
    public DataBean data;
    public String version;

    public static class MetaBean {
    }

    public static class DataBean {

        public List<BannerListBean> bannerList;

        /**
         * Field for field the same as BannerEntity; AdsBannerResponseX uses that top-level type
         * instead of this nested one.
         */
        public static class BannerListBean {
            public String start_time;
            public String end_time;
            public String title;
            public String pic;
            public String picx;
            public String url;
            public String version;
        }
    }
}
