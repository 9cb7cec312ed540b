// Stand-in for the IDE platform.
package com.intellij.util;

public final class ObjectUtils {
  private ObjectUtils() { }
  public static <T> T assertNotNull(T t) { if (t == null) throw new AssertionError("null"); return t; }
  public static <T> T notNull(T value) { if (value == null) throw new NullPointerException(); return value; }
  public static <T> T notNull(T value, T defaultValue) { return value == null ? defaultValue : value; }
  public static <T> T tryCast(Object obj, Class<T> clazz) { return clazz.isInstance(obj) ? clazz.cast(obj) : null; }
  public static <T> T chooseNotNull(T first, T second) { return first != null ? first : second; }
  public static <T> T nullizeByCondition(T obj, com.intellij.openapi.util.Condition<? super T> condition) { return condition.value(obj) ? null : obj; }
}
