/*
 * One service center with its distance given twice, as text and as the number distancex, for
 * example "4.53km" and 4.5305497412979515.
 */
package com.ixrenix.android.webApp.mvp.model.response;

public class ServiceCentersBean {

    /**
     * serviceCenter : {...}
     * distance : 4.53km
     * distancex : 4.5305497412979515
     */


    public KeepEntity serviceCenter;
    public String distance;
    public double distancex;

}
