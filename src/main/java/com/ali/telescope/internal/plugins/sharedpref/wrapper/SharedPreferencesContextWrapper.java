/*
 * Context wrapper that times each getSharedPreferences call. If a call takes over 500 ms, it
 * reports a MainThreadBlockIssue with the backing file's path and size. It returns the preferences
 * wrapped so that later writes are timed too, and getBaseContext skips one level when the wrapped
 * context is itself a ContextWrapper.
 */
package com.ali.telescope.internal.plugins.sharedpref.wrapper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.ali.telescope.internal.core.TelescopeCore;
import com.ali.telescope.internal.plugins.mainthreadblock.MainThreadBlockIssue;

import java.io.File;
import java.lang.reflect.Field;

/** Simple ContextWrapper which wraps {@code getSharedPreferences} with {@code SharedPreferencesWrapper}. */

public class SharedPreferencesContextWrapper extends ContextWrapper {
  private final Context context;

  public SharedPreferencesContextWrapper(Context base) {
    super(base);
    this.context = base;
  }

  @Override public SharedPreferences getSharedPreferences(String name, int mode) {
    long start = System.currentTimeMillis();
    SharedPreferences sp = super.getSharedPreferences(name, mode);
    long timeCost = System.currentTimeMillis() - start;
    // The comparison is strict, so 500 ms is not reported and 501 ms is.
    if (timeCost > 500) {
      File file = null;
      try {
        // The file comes from a private field of the platform implementation class. If that class
        // or field is missing, or sp is another type, the exception is swallowed and no report is
        // sent.
        Class<?> impl = Class.forName("android.app.SharedPreferencesImpl");
        Field mFile = impl.getDeclaredField("mFile");
        mFile.setAccessible(true);
        file = (File) mFile.get(sp);
      } catch (Exception e) {
        //ignore
      }
      if (file != null) {
        String path = file.getAbsolutePath();
        long length = file.length();
        MainThreadBlockIssue data = new MainThreadBlockIssue(System.currentTimeMillis(), path, "");
        // The cause text carries the elapsed time and file length, for example "timecost:620 file
        // size:4096".
        data.setCause(new Throwable("SP cost too much timecost:" + timeCost + " file size:" + length));
        TelescopeCore.getInstance().getReporter().send(data);
      }
    }
    // The result is wrapped even when the call was fast, so edits made through it still pass
    // through the timed editor.
    return new SharedPreferencesWrapper(sp);
  }

  @Override public Context getBaseContext() {
    if (context instanceof ContextWrapper) {
      // Returns the wrapped context's own base instead of the wrapped context, one level further
      // down.
      return ((ContextWrapper) context).getBaseContext();
    } else {
      return super.getBaseContext();
    }
  }

}
