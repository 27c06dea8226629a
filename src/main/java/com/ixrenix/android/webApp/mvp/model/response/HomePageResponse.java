/*
 * Gson-mapped model of a home page response, where data.list holds sections and each section pairs
 * one Item of configuration with a list of ItemsBean entries. Entries nest further JSON objects:
 * repair line items, Hot3Entity sub-items, two promotion blocks, an appraisal and a user. Fields
 * are public and named after their JSON keys, so renaming a field changes which key it reads
 * unless a @SerializedName is added. Every nested class is static with an implicit no-arg
 * constructor, which lets Gson build it and run its field initializers.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomePageResponse extends ApiResponse {

    public DataBean data;
    public MetaBean meta;
    /**
     * Typed Object so Gson keeps whatever JSON type arrives, such as a string, a number or a map,
     * instead of failing on a type mismatch.
     */
    public Object version;


    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {

            /**
             * One configuration object per section, kept apart from the items list below; its own
             * items field holds NotifyV2 entries, not ItemsBean.
             */
            public ListBean.Item item;
            public String type;
            public int typeId;
            public String minvid;
            public String msg;
            public List<ItemsBean> items;

            public static class Item {
                /**
                 * moreUrl :
                 * icon :
                 * style :
                 */

                public String backgroundImgUrl;
                public String jawImageUrl;
                public String downImageUrl;
                public String upImageUrl;
                public int imageWidth;
                public int imageHeight;
                public int urlType;
                public String imageUrl;
                public String url;
                public String tips;
                public int categoryId;
                /**
                 * Boxed so an absent or null brandId stays null rather than becoming 0; unboxing
                 * it while null throws a NullPointerException.
                 */
                public Integer brandId;
                public String text;
                public String clickArea;
                public int columns;
                public String title;
                public String model;
                public String pic;
                public String style;
                public String icon;
                public String moreUrl;
                public String remark;
                public int id;
                public ArrayList<CouponBean> couponList;
                public ArrayList<NotifyV2> items;
                public int[] win;
                public int marginTop;
            }

            public static class ItemsBean {
                public float startFee;
                public int id;
                public long leftTime;
                public long startTime;
                public long endTime;

                public String name;
                public String modelName;
                public double price;
                public double officialPrice;
                public double discountPrice;
                public float discount;
                public int discountType;
                public String promotionPic;
                public String imageUrl;
                public int validityType;
                public int deviceId;
                public String devicePic;
                public int days;
                public float discountForOrder;
                public boolean ableForOrder;
                public String unableForOrderReason;
                public String moreUrlHot;

                /**
                 * These flags start false and itemTypeT starts at 0 through field initializers,
                 * and they keep those values whenever the JSON omits the keys.
                 */
                public boolean isReceive = false;
                public boolean isShow = false;
                public boolean isCheck = false;
                public int itemTypeT = 0;
                public String urlToOrder;

                public String url;
                public String icon;
                public String address;
                public String longtitude;
                public String latitude;
                public String instruction;
                public String path;
                public String title;
                public String officeStartHours;
                public String officeEndHours;
                public String backgroundImgUrl;
                public String imageUrlX;
                public String moreUrl;
                public String text;
                public int urlType;
                public String busRoute;
                public String tel;
                /**
                 * Gson reads the JSON key code into this field; without the annotation it would
                 * look for a key named codeX instead.
                 */
                @SerializedName(value = "code")
                public String codeX;
                public String groupName;
                public int malfunctionFid;
                public int malfunctionId;
                public String malfunctionName;

                public String tplKey;
                public List<ItemsBeanX> items;
                /**
                 * Sub-items reuse Hot3Entity, which can be written to a Parcel, unlike ItemsBean
                 * itself.
                 */
                public List<Hot3Entity> subItems;
                /**
                 * Both promotion blocks use this file's own DTO classes, not the same-named ones
                 * in Hot3Entity, so a value cannot be assigned across the two without copying
                 * fields; these versions also do not implement Serializable.
                 */
                public SmPromotionAdvanceInfoDTO smPromotionAdvanceInfoDTO;
                public SmPromotionInfoDTOBean smPromotionInfoDTO;
                public boolean isShowMore = false;

                public AppraiseBean appraise;
                public boolean appraiseOpen = false;

                public String statusForTake;
                public long takeStartTime;
                public long takeEndTime;
                public UserBean user;

                public static class UserBean {

                    public int id;
                    public int userId;
                    public String userName;
                    public String cityName;

                }

                public static class AppraiseBean {

                    public int id;
                    public String mobile;
                    public String content;
                    public int appraise;
                    public long appraiseTime;
                    public String orderId;
                }

                /**
                 * Has no fields, and no field in this file refers to it.
                 */
                public static class EngineerBean {
                }


                public static class ItemsBeanX {
                    /**
                     * id : 61
                     * refId : 85
                     * groupId : 1
                     * name : 福格影像修复组件
                     * price : 499.00
                     * discount : 339.00
                     * discountType : 0
                     * solution : 福格影像组件修复服务
                     * type : 1
                     * repairLevel : 0
                     * isOrig : 0
                     * warrantyPeriod : 180
                     */

                    public int id;
                    public int refId;
                    public int groupId;
                    public String name;
                    public double price;
                    /**
                     * The sample above shows discount as an amount, 339.00 against a price of
                     * 499.00, rather than a rate.
                     */
                    public double discount;
                    public int discountType;
                    public String solution;
                    public int type;
                    public int repairLevel;
                    public int isOrig;
                    public int warrantyPeriod;

                    public String orderId;
                }

                public static class SmPromotionAdvanceInfoDTO {
                    /**
                     * ratio : 25
                     * promotionId : 94
                     * promotionTag : 限时抢购
                     * promotionPrice : 584
                     * privateName : 订单专属
                     * promotionTagIcon :
                     * beginTime : 1547950660
                     * endTime : 1547950662
                     */

                    public Integer ratio;
                    /**
                     * A String although the sample shows 94; Gson's string adapter accepts the
                     * JSON number and stores "94".
                     */
                    public String promotionId;
                    public String promotionTag;
                    /**
                     * A JSON 584 is read as 584.0f.
                     */
                    public float promotionPrice;
                    public String privateName;
                    public String promotionTagIcon;
                    public long beginTime;
                    public long endTime;
                }

                /**
                 * Same shape as SmPromotionAdvanceInfoDTO; its sample carries ratio as null, and
                 * because ratio is an Integer such a null stays null instead of being coerced.
                 */
                public static class SmPromotionInfoDTOBean {
                    /**
                     * ratio : null
                     * promotionId : 89
                     * promotionTag : null
                     * promotionPrice : 473
                     * privateName : 拾光机IOS
                     * promotionTagIcon :
                     * beginTime : 1547438193
                     * endTime : 1547439493
                     */

                    public Integer ratio;
                    public String promotionId;
                    public String promotionTag;
                    public float promotionPrice;
                    public String privateName;
                    public String promotionTagIcon;
                    public long beginTime;
                    public long endTime;
                }


            }

        }

    }

    /**
     * No fields, so Gson skips every key inside meta.
     */
    public static class MetaBean {
    }
}
