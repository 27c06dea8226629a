/*
 * Appraisal list response whose data.detail entries each join an engineer, a user, an appraisal
 * record and its item rows under one title. In the sample, the appraisal and every item row share
 * one orderId, and the appraisal's userId equals the user's userId. Fields that are null in the
 * sample are typed Object where declared, so callers must null-check and cast them.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class AppraiseGoodResponse extends ApiResponse{





    /**
     * meta : {}
     * data : {"detail":[{"engineer":{"adminId":0,"age":0,"assignEmind":"","centerId":6,"centerName":"TEXT南沙服务中心","cityId":1,"cityName":"对啊啥都省的撒","contractEndtime":0,"contractStarttime":0,"costFlag":0,"email":"","gender":0,"goodAt":"","grabFlag":0,"id":2922,"idNumber":"","lat":null,"lng":null,"monthRate":0,"name":"","nickname":"","openId":"","password":"","phoneType":0,"pic":"","platformRelation":0,"remark":"","repairRateNew":0,"serverCenterId":0,"serverStartTime":0,"sharingRatio":"","star":0,"status":0,"stopBeginTime":0,"stopEndTime":0,"type":0,"u8Code":"","u8DepotCode":"","welfare":""},"items":[{"detail":"6","id":52,"isOrig":1,"name":"服务质量","orderId":"1491435309214830","refId":11748,"type":0},{"detail":"","id":53,"isOrig":1,"name":"服务态度","orderId":"1491435309214830","refId":13,"type":0},{"detail":"","id":54,"isOrig":1,"name":"上门详情","orderId":"1491435309214830","refId":14,"type":0},{"detail":"","id":55,"isOrig":1,"name":"","orderId":"1491435309214830","refId":0,"type":0}],"title":"没有意见","user":{"address":"线上用户","cityId":1,"cityName":"对啊啥都省的撒","distId":3,"id":11748,"idCardNum":"","ids":"0","lat":0.0,"lng":0.0,"updateFrom":4,"updateTime":1491362598000,"updatorId":0,"updatorName":"","userId":21056,"userName":""},"appraise":{"appraise":4,"appraiseAcc":null,"appraisePics":[],"appraiseSc":null,"appraiseSource":null,"appraiseTag":"","appraiseTags":[],"appraiseTime":1491435309000,"content":"12","id":54,"isAppend":0,"length":null,"orderId":"1491435309214830","readState":0,"status":0,"type":0,"userId":21056,"userName":""}}]}
     * version : null
     */

    public MetaBean meta;
    /**
     * Null until assigned; the sample list has one entry.
     */
    public DataBean data;
    /**
     * Untyped Object; null in the sample.
     */
    public Object version;

    /**
     * No fields, matching the empty meta object of the sample.
     */
    public static class MetaBean {
    }

    public static class DataBean {

        public List<DetailBean> detail;


        /**
         * One appraisal bundle; its four parts are independent beans linked only by shared ids
         * such as orderId and userId.
         */
        public static class DetailBean {
            /**
             * engineer : {"adminId":0,"age":0,"assignEmind":"","centerId":6,"centerName":"TEXT南沙服务中心","cityId":1,"cityName":"对啊啥都省的撒","contractEndtime":0,"contractStarttime":0,"costFlag":0,"email":"","gender":0,"goodAt":"","grabFlag":0,"id":2922,"idNumber":"","lat":null,"lng":null,"monthRate":0,"name":"","nickname":"","openId":"","password":"","phoneType":0,"pic":"","platformRelation":0,"remark":"","repairRateNew":0,"serverCenterId":0,"serverStartTime":0,"sharingRatio":"","star":0,"status":0,"stopBeginTime":0,"stopEndTime":0,"type":0,"u8Code":"","u8DepotCode":"","welfare":""}
             * items : [{"detail":"6","id":52,"isOrig":1,"name":"服务质量","orderId":"1491435309214830","refId":11748,"type":0},{"detail":"","id":53,"isOrig":1,"name":"服务态度","orderId":"1491435309214830","refId":13,"type":0},{"detail":"","id":54,"isOrig":1,"name":"上门详情","orderId":"1491435309214830","refId":14,"type":0},{"detail":"","id":55,"isOrig":1,"name":"","orderId":"1491435309214830","refId":0,"type":0}]
             * title : 没有意见
             * user : {"address":"线上用户","cityId":1,"cityName":"对啊啥都省的撒","distId":3,"id":11748,"idCardNum":"","ids":"0","lat":0,"lng":0,"updateFrom":4,"updateTime":1491362598000,"updatorId":0,"updatorName":"","userId":21056,"userName":""}
             * appraise : {"appraise":4,"appraiseAcc":null,"appraisePics":[],"appraiseSc":null,"appraiseSource":null,"appraiseTag":"","appraiseTags":[],"appraiseTime":1491435309000,"content":"12","id":54,"isAppend":0,"length":null,"orderId":"1491435309214830","readState":0,"status":0,"type":0,"userId":21056,"userName":""}
             */

            public EngineerBean engineer;
            /**
             * In the sample, appraise is 4 and content is "12", both read from this record.
             */
            public AppraiseBean appraise;
            public String title;
            /**
             * Its id, 11748, reappears as refId of the first item row in the sample.
             */
            public UserBean user;
            /**
             * Four rows in the sample, all with isOrig 1 and the appraisal's orderId.
             */
            public List<ItemsBean> items;

            /**
             * Declares keys the sample lacks, such as mobile and username, and omits some it has;
             * anything the payload does not fill keeps its Java default, null, 0 or false.
             */
            public static class EngineerBean {

                public String openId;  //微信转账用户OpenId
                public int id;
                public String idNumber;
                /**
                 * A long, unlike the String mobile of AppraiseBean and UserBean, so a leading zero
                 * or plus sign cannot be kept, and an unset value reads 0.
                 */
                public long mobile;
                public String name;
                public String pic;
                public int monthRate;
                public int star;
                /**
                 * 1 in the sample, the same cityId as the user.
                 */
                public int cityId;
                public String cityName;
                public int serviceCenterId;
                public String address;
                public int age;
                public int gender;
                public String serviceCenter;
                public String goodAt;
                public String email;
                public int repairRateNew;
                public String remark;
                public String nickname;
                public String username;
                public int phoneType;
                public int adminId;
                public int status;
                public long stopBeginTime;
                public long stopEndTime;
                public long serverStartTime;
                public String assignEmind;  //指定下单用户Id
                /**
                 * Ratio kept as text, empty in the sample, so parse it before any arithmetic.
                 */
                public String sharingRatio;
                public int costFlag;
                public int platformRelation;
                /**
                 * Contract bounds as long values, both 0 in the sample.
                 */
                public long contractStarttime;
                public long contractEndtime;
                public int grabFlag;
                public int type;
                public String u8Code;
                public String password;
                public String u8DepotCode;

            }

            /**
             * The Object fields are null in the sample, and appraisePics and appraiseTags are
             * empty List<?> values, so their elements need a cast once present.
             */
            public static class AppraiseBean {

                public int id;
                public String orderId;
                public long appraiseTime;
                public int userId;
                public String userName;
                public int type;
                public int appraise;
                public int status;
                public String mobile;
                public String content;
                /**
                 * Int flags; isAppend and readState are both 0 in the sample.
                 */
                public int isAppend;
                public int readState;
                public Object appraiseSource;
                public Object length;
                public Object appraiseAcc;
                public List<?> appraisePics;
                public List<?> appraiseTags;
                public Object appraiseSc;
            }

            /**
             * Object fields such as ids, lat and lng get whatever runtime type the parser chooses;
             * the sample gives ids as "0" and lat as 0.0.
             */
            public static class UserBean {

                public long updateTime;
                public String mobile;
                public String userName;
                public String address;
                public Object idCardNum;
                public Object ids;
                public int cityId;
                public Object distId;
                /**
                 * 11748 in the sample, distinct from userId 21056; only userId equals the
                 * appraisal's userId.
                 */
                public int id;
                public Object email;
                public Object updatorName;
                public String cityName;
                public Object lng;
                public int updatorId;
                public int updateFrom;
                public Object lat;
                public int userId;
            }

            /**
             * Only the first sample row has a non-empty detail, "6"; the others carry empty
             * strings.
             */
            public static class ItemsBean {

                /**
                 * Numeric-looking text such as "6" stays a String, so parse it before comparing
                 * values.
                 */
                public String detail;
                public String orderId;
                public String name;
                /**
                 * Values vary by row in the sample: 11748, then 13, 14 and 0.
                 */
                public int refId;
                public int id;
                public int type;
                /**
                 * Int flag, 1 on every sample row.
                 */
                public int isOrig;
            }
        }
    }


}
