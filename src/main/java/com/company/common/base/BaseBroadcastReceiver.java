/*
 * Abstract BroadcastReceiver base that adds no behaviour of its own.
 */
package com.company.common.base;

import android.content.BroadcastReceiver;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
