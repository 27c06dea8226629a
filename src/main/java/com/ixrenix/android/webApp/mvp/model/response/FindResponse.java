/*
 * Paged article list response: meta gives page, pageTotal and rows, and data.list holds ListBean
 * entries. Text arrives as stored, so content may hold markup, as the sample's anchor tag shows,
 * and publishTime stays a formatted string rather than a parsed date.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class FindResponse extends ApiResponse {


    /**
     * meta : {"page":1,"pageTotal":0,"rows":10}
     * data : {"list":[{"content":"\u003c/b\u003e 日前，苹果官方公布了新款 macOS Mojave 和\u003ca href\u003d'/tag-170133'\u003etvOS\u003c/a\u003e 新系统，要知道在此之前苹果已经发布了 iOS 12 新系统了。","sort":"0","digest":"","image1":"","image2":"","tagIcon":"","id":26,"typeId":2,"tags":"地图,漏洞修复","publishTime":"2018-06-04 17:24:29","title":"macOS 两个\"重大\"漏洞被修复 新系统解决地图崩溃BUG","url":"/imgs/heyetj/more/edu/2018/04/19/39393839.html","categoryId":1,"categoryName":"基础教程","deviceId":3}]}
     */

    public MetaBean meta;
    public DataBean data;

    public static class MetaBean {

        public int page;
        public int pageTotal;
        public int rows;
    }

    public static class DataBean {

        public List<ListBean> list;
        public static class ListBean {

            public String content;
            /**
             * A String, "0" in the sample, so ordering by it needs numeric parsing, since text
             * order ranks "10" before "9".
             */
            public String sort;
            public String digest;
            public String image1;
            public String image2;
            public String tagIcon;
            public int id;
            public int typeId;
            /**
             * Comma-separated in the sample, two tags joined by a comma; split it to get
             * individual tags.
             */
            public String tags;
            public String publishTime;
            public String title;
            public String url;
            public int categoryId;
            public String categoryName;
            public int deviceId;
            public String updator;
            public String creator;
        }
    }
}
