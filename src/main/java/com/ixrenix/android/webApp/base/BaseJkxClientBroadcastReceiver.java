/*
 * Empty abstract base for the app's broadcast receivers, adding nothing to BaseBroadcastReceiver.
 */
package com.ixrenix.android.webApp.base;

import com.company.common.base.BaseBroadcastReceiver;

public abstract class BaseJkxClientBroadcastReceiver extends BaseBroadcastReceiver {
}
