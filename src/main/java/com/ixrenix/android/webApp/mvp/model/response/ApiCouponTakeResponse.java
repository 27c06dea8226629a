package com.ixrenix.android.webApp.mvp.model.response;

/**
 * Adds no fields; only code and msg from ApiResponse are read.
 */
public class ApiCouponTakeResponse extends ApiResponse{




    /**
     * data : {}
     * meta : {}
     * version : null
     */
}
