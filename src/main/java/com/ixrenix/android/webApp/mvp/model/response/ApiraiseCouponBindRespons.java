/*
 * Adds one boolean success to the inherited code and msg.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class ApiraiseCouponBindRespons extends ApiResponse{

    public boolean success;

}
