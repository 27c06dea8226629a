/*
 * Holds only a start_time and end_time pair as raw strings.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class AdsEntity {

    public String start_time;
    public String end_time;
}
