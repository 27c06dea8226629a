/*
 * Carries an origin string and nested content made of appraisal scores, tags and user text.
 */
package com.ixrenix.android.webApp.bean;

import java.util.List;

public class ShareWebBean {

    public ContentBean content;
    public String      origin;

    public static class ContentBean {

        /**
         * The boxed Integer lets an absent score stay null, and unboxing a null throws
         * NullPointerException.
         */
        public Integer appraise;
        public Integer appraiseAcc;
        public Integer appraiseSc;
        public List<String> appraiseTags;
        public String userEvaluation;
    }
}
