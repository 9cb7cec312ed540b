// Stand-in for the IDE platform: path helpers.
package com.intellij.util;

public final class PathUtilRt {
  private PathUtilRt() {
  }

  /** The part after the last slash or backslash, ignoring trailing ones. */
  /** The path without its last part ("a/b/c.js" gives "a/b"); "" when there is one part. */
  public static String getParentPath(String path) {
    String p = path.replace('\\', '/');
    while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
    int slash = p.lastIndexOf('/');
    return slash < 0 ? "" : slash == 0 ? "/" : p.substring(0, slash);
  }

  public static String getFileName(String path) {
    int end = path.length();
    while (end > 0 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\')) end--;
    int start = Math.max(path.lastIndexOf('/', end - 1), path.lastIndexOf('\\', end - 1)) + 1;
    return path.substring(start, end);
  }
}
