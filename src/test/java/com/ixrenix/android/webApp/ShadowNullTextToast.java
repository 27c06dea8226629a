package com.ixrenix.android.webApp;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Shadow of Toast: Android's Toast.makeText takes a null text (ToastUtil sets it afterwards), Robolectric's throws. */
@Implements(Toast.class)
public class ShadowNullTextToast extends ShadowToast {
  @Implementation
  protected static Toast makeText(Context context, CharSequence text, int duration) {
    // A null text becomes an empty one. The caller sets the real text afterwards.
    return ShadowToast.makeText(context, text == null ? "" : text, duration);
  }
}
