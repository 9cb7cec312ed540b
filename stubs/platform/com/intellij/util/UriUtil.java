// Stand-in for the IDE platform: helpers for URIs.
package com.intellij.util;

public final class UriUtil {
  private UriUtil() {
  }

  /** The text without the slashes at its end, e.g. "example.com//" gives "example.com". */
  public static String trimTrailingSlashes(String path) {
    int end = path.length();
    while (end > 0 && path.charAt(end - 1) == '/') end--;
    return path.substring(0, end);
  }
}
