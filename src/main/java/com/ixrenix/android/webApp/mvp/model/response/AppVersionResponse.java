/*
 * Response whose data.version holds the app's version details as strings; the top-level version
 * field is a separate, untyped Object.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class AppVersionResponse extends ApiResponse {


    /**
     * meta : {}
     * data : {"version":{"min_vid":"1.0.0.0","type":"0","intro":"1.此次为测试版本\r\n发布到腾讯应用宝","v":"1542325626288","os":"2","url":"http://www.yyb.qq.com/m?pkgName=com.ixrenix.android.webApp","vid":"1.0.0.0"}}
     * version : null
     */

    public MetaBean meta;
    public DataBean data;
    public Object version;

    public static class MetaBean {
    }

    public static class DataBean {

        public VersionBean version;

        public static class VersionBean {

            /**
             * min_vid : 1.0.0.0
             * type : 0
             * intro : 1.此次为测试版本
             发布到腾讯应用宝
             * v : 1542325626288
             * os : 2
             * url : http://www.yyb.qq.com/m?pkgName=com.ixrenix.android.webApp
             * vid : 1.0.0.0
             */

            public String min_vid;
            /**
             * Text code, "0" in the sample, so compare it with equals rather than as a number.
             */
            public String type;
            public String intro;
            public String v;
            public String os;
            public String url;
            public String vid;
        }
    }
}
