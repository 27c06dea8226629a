/*
 * Wraps a context at most once. Null passes through, an existing SharedPreferencesContextWrapper
 * is returned unchanged, and any other context gets a new wrapper.
 */
package com.ali.telescope.internal.plugins.sharedpref.wrapper;

import android.content.Context;

public class ContextWrapperUtil {

  public static Context wrap(Context context) {
    if (context == null) {
      return null;
    }

    if (context instanceof SharedPreferencesContextWrapper) {
      return context;
    }

    return new SharedPreferencesContextWrapper(context);
  }
}
