/*
 * Uses reflection on ContextWrapper's private mBase field to read the application's base context,
 * then hands the old value and the result of ContextWrapperUtil.wrap to
 * ReflectionUtil.setFieldIfChanged. Any exception, including a missing field, is caught and logged
 * under the tag "telescope", and install returns normally.
 */
package com.ali.telescope.internal.plugins.sharedpref.wrapper;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.ali.telescope.internal.plugins.sharedpref.ReflectionUtil;

import java.lang.reflect.Field;

/**
 * 把 Application 的 mBase 换成 SharedPreferencesContextWrapper，getSharedPreferences 从此经过包装
 */
public class SharedPreferencesInstaller {

  public void install(Application application) {
    try {
      Field base = ContextWrapper.class.getDeclaredField("mBase");
      Context origin = ReflectionUtil.getFieldValue(application, base);
      ReflectionUtil.setFieldIfChanged(application, base, origin, ContextWrapperUtil.wrap(origin));
    } catch (Exception e) {
      Log.e("telescope", "install sp wrapper failed", e);
    }
  }
}
