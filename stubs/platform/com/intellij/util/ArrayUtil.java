// Stand-in for the IDE platform.
package com.intellij.util;

public final class ArrayUtil {
  private ArrayUtil() { }
  public static final String[] EMPTY_STRING_ARRAY = new String[0];
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  @SafeVarargs
  public static <T> boolean contains(T o, T... objects) {
    for (T t : objects) if (java.util.Objects.equals(o, t)) return true;
    return false;
  }
  public static boolean startsWith(byte[] array, byte[] prefix) {
    if (array.length < prefix.length) return false;
    for (int i = 0; i < prefix.length; i++) if (array[i] != prefix[i]) return false;
    return true;
  }
  public static String[] toStringArray(java.util.Collection<String> collection) {
    return collection == null ? EMPTY_STRING_ARRAY : collection.toArray(EMPTY_STRING_ARRAY);
  }
  /**
   * This stub always returns a new array, whereas the platform returns a1 or a2 itself when the
   * other one is empty.
   */
  public static <T> T[] mergeArrays(T[] a1, T[] a2) {
    T[] result = java.util.Arrays.copyOf(a1, a1.length + a2.length);
    System.arraycopy(a2, 0, result, a1.length, a2.length);
    return result;
  }

  public static <E> boolean startsWith(E[] array, E[] prefix) {
    if (array.length < prefix.length) return false;
    for (int i = 0; i < prefix.length; i++) if (!java.util.Objects.equals(array[i], prefix[i])) return false;
    return true;
  }
}
