/*
 * Wraps one String value, data, passed from sender to receiver.
 */
package com.ixrenix.android.webApp.event;

public class CouponUserEvent {

    public String data;

    public CouponUserEvent(String data) {
        this.data = data;
    }
}
