package com.ixrenix.android.webApp.mvp.model.response;

/**
 * troubleId is not in the sample and reads as 0 when missing.
 */
public class SelfBean {

    public String pic;
    public int id;
    public int categoryId;
    public int brandId;
    public String model;
    /**
     * typeId : 32
     * tips : 心心spark2 2020-385 4G (32GB)
     * name : spark2
     */

    public String tips;
    public String name;
    public int troubleId;

}
