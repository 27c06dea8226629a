/*
 * Callback with a single no-argument method that carries no data.
 */
package com.ixrenix.android.webApp.ui.widget.phone;

public interface OnStartClicListener {
    void onClicListener();
}
