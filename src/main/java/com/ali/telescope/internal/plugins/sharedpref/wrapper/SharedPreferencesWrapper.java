/*
 * SharedPreferences wrapper that forwards every read and listener call unchanged and wraps edit()
 * so that writes are timed. The editor forwards put, remove and clear to the real editor and
 * returns itself for chaining. commit, and apply off the main thread, go through a synchronous
 * commit that is timed and, above 500 ms, reported with the backing file's path and size. The
 * editor keeps the original preferences because the file is read by reflection from that object,
 * not from the editor.
 */
package com.ali.telescope.internal.plugins.sharedpref.wrapper;

import android.content.SharedPreferences;
import androidx.annotation.Nullable;

import com.ali.telescope.internal.plugins.mainthreadblock.MainThreadBlockIssue;
import com.ali.telescope.internal.core.TelescopeCore;
import com.ali.telescope.util.ThreadUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesWrapper implements SharedPreferences {

  private final SharedPreferences delegate;

  public SharedPreferencesWrapper(SharedPreferences delegate) {
    this.delegate = delegate;
  }

  @Nullable @Override public String getString(String key, @Nullable String defValue) {
    return delegate.getString(key, defValue);
  }

  @Nullable @Override
  public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
    return delegate.getStringSet(key, defValues);
  }

  @Override public int getInt(String key, int defValue) {
    return delegate.getInt(key, defValue);
  }

  @Override public long getLong(String key, long defValue) {
    return delegate.getLong(key, defValue);
  }

  @Override public float getFloat(String key, float defValue) {
    return delegate.getFloat(key, defValue);
  }

  @Override public boolean getBoolean(String key, boolean defValue) {
    return delegate.getBoolean(key, defValue);
  }

  @Override public Map<String, ?> getAll() {
    return delegate.getAll();
  }

  @Override public boolean contains(String key) {
    return delegate.contains(key);
  }

  @Override public Editor edit() {
    // The preferences are passed along so that commitAndReport can read the backing file from
    // them.
    return new EditorWrapper(delegate.edit(), delegate);
  }

  @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    delegate.registerOnSharedPreferenceChangeListener(listener);
  }

  @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    delegate.unregisterOnSharedPreferenceChangeListener(listener);
  }

  private static class EditorWrapper implements Editor {

    final Editor delegate;
    final SharedPreferences preferences;

    public EditorWrapper(Editor delegate, SharedPreferences preferences) {
      this.delegate = delegate;
      this.preferences = preferences;
    }

    @Override public Editor putString(String key, @Nullable String value) {
      delegate.putString(key, value);
      // Returns the wrapper rather than the delegate's result, so that a chained commit or apply
      // still reaches the timed path.
      return this;
    }

    @Override
    public Editor putStringSet(String key, @Nullable Set<String> values) {
      delegate.putStringSet(key, values);
      return this;
    }

    @Override public Editor putInt(String key, int value) {
      delegate.putInt(key, value);
      return this;
    }

    @Override public Editor putLong(String key, long value) {
      delegate.putLong(key, value);
      return this;
    }

    @Override public Editor putFloat(String key, float value) {
      delegate.putFloat(key, value);
      return this;
    }

    @Override public Editor putBoolean(String key, boolean value) {
      delegate.putBoolean(key, value);
      return this;
    }

    @Override public Editor remove(String s) {
      delegate.remove(s);
      return this;
    }

    @Override public Editor clear() {
      delegate.clear();
      return this;
    }

    @Override public boolean commit() {
      // commit is timed on every thread.
      return commitAndReport();
    }

    @Override public void apply() {
      // On the main thread the real asynchronous apply runs untimed and unreported. On other
      // threads the write becomes a blocking commit whose boolean result is discarded.
      if (ThreadUtils.isMainThread()) {
        delegate.apply();
      } else {
        commitAndReport();
      }
    }

    private boolean commitAndReport() {
      long start = System.currentTimeMillis();
      // Synchronous write; its result is returned unchanged whether or not a report is sent.
      boolean result = delegate.commit();
      long timeCost = System.currentTimeMillis() - start;
      // The threshold is strict, so 500 ms is not reported and 501 ms is.
      if (timeCost > 500) {
        File file = null;
        try {
          // The field is read from the preferences object because it lives on the implementation
          // class, not on its editor. Any reflection failure is swallowed and skips the report.
          Class<?> impl = Class.forName("android.app.SharedPreferencesImpl");
          Field mFile = impl.getDeclaredField("mFile");
          mFile.setAccessible(true);
          file = (File) mFile.get(preferences);
        } catch (Exception e) {
          //ignore
        }
        if (file != null) {
          String path = file.getAbsolutePath();
          long length = file.length();
          MainThreadBlockIssue data = new MainThreadBlockIssue(System.currentTimeMillis(), path, "");
          // The cause text records elapsed time and file length, for example "timecost:750 file
          // size:2048".
          data.setCause(new Throwable("SP cost too much timecost:" + timeCost + " file size:" + length));
          TelescopeCore.getInstance().getReporter().send(data);
        }
      }
      return result;
    }
  }
}
