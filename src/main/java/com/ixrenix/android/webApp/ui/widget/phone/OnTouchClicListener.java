/*
 * Callback BorderTouchViewTwo fires on the first finger-down it receives.
 */
package com.ixrenix.android.webApp.ui.widget.phone;

public interface OnTouchClicListener {
    void onClicListener();
}
