/*
 * One province with id, name, letter and two codes from JSON, plus isCheck, which starts false,
 * and serviceCenterId, which is 0 when absent.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class ProvinceListBean {
    public boolean isCheck;
    /**
     * id : 76
     * name : 上海
     * letter : S
     * code : 310000
     * regionCode : 310000
     */

    public int id;
    public String name;
    public String letter;
    public String code;
    public String regionCode;
    public int serviceCenterId;

}
