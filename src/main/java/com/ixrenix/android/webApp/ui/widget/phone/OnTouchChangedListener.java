/*
 * Callback BorderTouchViewTwo invokes once, passing itself, after every trace flag is set.
 */
package com.ixrenix.android.webApp.ui.widget.phone;

import android.view.View;

public interface OnTouchChangedListener {
    void onTouchFinish(View bt);
}
