/*
 * Reflection helpers that open a field for access before reading it from, or writing it to, the
 * given object.
 */
package com.ali.telescope.internal.plugins.sharedpref;

import java.lang.reflect.Field;

public class ReflectionUtil {

  public static boolean setFieldIfChanged(Object obj, Field field, Object originObject, Object
      value) throws IllegalAccessException {
    // This is a reference comparison, not equals. An equal but distinct value is still written,
    // while an identical one skips the write and returns false.
    if (originObject == value) {
      return false;
    }
    field.setAccessible(true);
    field.set(obj, value);
    return true;
  }

  @SuppressWarnings("unchecked")
  public static <T> T getFieldValue(Object obj, Field field) throws IllegalAccessException {
    field.setAccessible(true);
    return (T) field.get(obj);
  }
}
