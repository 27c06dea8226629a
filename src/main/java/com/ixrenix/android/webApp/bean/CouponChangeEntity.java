/*
 * Data holder for a selectable coupon entry with an id, a name, a count and a check state.
 */
package com.ixrenix.android.webApp.bean;

public class CouponChangeEntity {
    public int     id;
    public String  name;
    public int     number;
    public boolean isCheck = false;

    public CouponChangeEntity(int id, String name, int number, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.isCheck = isCheck;
    }

    /**
     * Leaves number at 0, and the isCheck argument replaces the false initializer.
     */
    public CouponChangeEntity(int id, String name, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
    }
}
