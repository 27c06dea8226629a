/*
 * Reacts to connectivity-change broadcasts delivered through BaseReceiver by reading the active
 * network info. Exceptions are printed and swallowed.
 */
package com.ixrenix.android.webApp.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;
import com.company.common.base.BaseReceiver;

public class NetWorkStateReceiver extends BaseReceiver {


    @Override
    public void onReceive(Context context, Intent intent, int isonline) {
        try {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Uses the application context from Utils.getApp() rather than the context passed
                // in, to reach ConnectivityManager.
                ConnectivityManager connectivityManager = (ConnectivityManager) Utils.getApp()
                        .getSystemService(Utils.getApp().CONNECTIVITY_SERVICE);

                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
