package com.ixrenix.android.webApp.mvp.model.response;

/**
 * Search hit. createTime, updateTime and sequence are doubles. The sample time 1545922865 is ten
 * digits, which is epoch seconds, and fits a double exactly.
 */
public class SearchBean {

    /**
     * id : 2028
     * creatorId :
     * creatorName :
     * createTime : 1545922865
     * updator :
     * updateTime : 1545922865
     * status : 0
     * sequence : 0
     * deviceId : 84
     * name :
     * model : iPhone 6s
     * pic :
     * tips : 心心6s iPhone 6S 4G (2GB 16GB 32GB 64GB)
     * indexPath :
     * u8Code : 6S
     */

    public int id;
    public int creatorId;
    public String creatorName;
    public double createTime;
    public String updator;
    public double updateTime;
    public int status;
    public double sequence;
    public int deviceId;
    public String pic;
    public String tips;
    public String indexPath;
    public String u8Code;
    public String model;

    public int categoryId;
    public int brandId;

    // 推荐入口：分类标题及其地址数据（原样转给 /serve_help/c2cGoodList）
    public String title;
    /**
     * Gson fills an Object field with maps, lists, strings or Doubles, so whole numbers come back
     * as Double.
     */
    public Object addressData;
}
