/*
 * Pairs a coupon template key with a double discountPrice.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class CouponBean {

    public String tplKey;
    public double discountPrice;
}
