/*
 * Double lat and lon with address parts from province down to street.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class GpsEntity {

    public double lat;
    public double lon;
    public String province;
    public String city;
    public String district;
    public String town;
    public String street;
}
