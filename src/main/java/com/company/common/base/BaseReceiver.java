/*
 * Receiver base that checks connectivity on every broadcast and passes subclasses an int online
 * flag together with the intent.
 */
package com.company.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 广播接收基类，收到广播时带上当前网络状态
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Gives 1 only when an active network exists and reports connected; a missing
        // ConnectivityManager or no active network gives 0.
        onReceive(context, intent, info != null && info.isConnected() ? 1 : 0);
    }

    /**
     * @param isOnline 1 有网络连接，0 无网络
     */
    public abstract void onReceive(Context context, Intent intent, int isOnline);
}
