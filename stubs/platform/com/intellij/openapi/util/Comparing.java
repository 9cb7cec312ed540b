// Stand-in for the IDE platform.
package com.intellij.openapi.util;

import java.util.Objects;

public final class Comparing {
  private Comparing() { }
  /**
   * Plain Objects.equals here, while the platform's version also compares object arrays element by
   * element.
   */
  public static boolean equal(Object o1, Object o2) { return Objects.equals(o1, o2); }
  public static boolean strEqual(String s1, String s2) { return Objects.equals(s1 == null ? "" : s1, s2 == null ? "" : s2); }
  public static boolean equal(String s1, String s2, boolean caseSensitive) {
    return s1 == null ? s2 == null : s2 != null && (caseSensitive ? s1.equals(s2) : s1.equalsIgnoreCase(s2));
  }
  public static int hashcode(Object o) { return o == null ? 0 : o.hashCode(); }
}
