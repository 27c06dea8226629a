/*
 * Plain Gson model of one service center: contact and address text, location as strings, office
 * hours, region ids and names, and several int flags.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.List;

public class KeepEntity {

    public String receiver;
    public String remark;
    public String zipcode;
    public int isDispatch;
    public int isOrder;
    public int isStore;
    public String company;
    public int id;
    public int sort;
    public int type;
    public String name;
    public String choiceState;
    public String tel;
    public String address;
    /**
     * Field names double as JSON keys, so longtitude must keep this exact spelling to be filled.
     */
    public String longtitude;
    public String latitude;
    public String busRoute;
    public int cpId;
    public String u8Code;
    public String officeStartHours;
    public String officeEndHours;
    public int distId;
    public String distName;

    public String announcement;
    public int cityId;
    public String cityName;
    public int provinceId;
    public String provinceName;
    public int regionId;
    public int isSelf;
    /**
     * Wildcard list, so Gson fills it with raw JSON types, for example numbers as Double.
     */
    public List<?> ids;
    public int status;
    public int serviceManagerId;
    public String serviceManagerName;
}
