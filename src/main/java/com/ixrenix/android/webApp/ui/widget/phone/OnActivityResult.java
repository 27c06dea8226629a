/*
 * Callback receiving an activity's request code, result code and returned Intent.
 */
package com.ixrenix.android.webApp.ui.widget.phone;

import android.content.Intent;

public interface OnActivityResult {
    void OnActivityResult(int requestCode, int resultCode, Intent data);
}
