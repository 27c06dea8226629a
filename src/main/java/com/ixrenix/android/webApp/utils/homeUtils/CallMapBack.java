/*
 * Callback with one no-argument onSucc method that reports completion.
 */
package com.ixrenix.android.webApp.utils.homeUtils;

public interface CallMapBack {

    void onSucc();
}
