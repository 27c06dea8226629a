/*
 * Standalone holder, not an ApiResponse subclass, whose data.detail string is answerIsRight in the
 * sample.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class CpSendEntity {


    /**
     * meta : {}
     * data : {"detail":"answerIsRight"}
     */

    public MetaBean meta;
    public DataBean data;

    public static class MetaBean {
    }

    public static class DataBean {

        public String detail;
    }
}
