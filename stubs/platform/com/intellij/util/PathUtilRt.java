// Stand-in for the IDE platform: path helpers.
package com.intellij.util;

public final class PathUtilRt {
  private PathUtilRt() {
  }

  /** The part after the last slash or backslash, ignoring trailing ones. */
  public static String getFileName(String path) {
    int end = path.length();
    while (end > 0 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\')) end--;
    int start = Math.max(path.lastIndexOf('/', end - 1), path.lastIndexOf('\\', end - 1)) + 1;
    return path.substring(start, end);
  }
}
