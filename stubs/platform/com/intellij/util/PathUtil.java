// Stand-in for the IDE platform.
package com.intellij.util;

public final class PathUtil {
  private PathUtil() { }
  /** Parent of a '/'- or '\\'-separated path, or "" when there is none. */
  public static String getParentPath(String path) {
    if (path.length() == 0) return "";
    int end = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    if (end == path.length() - 1) end = Math.max(path.lastIndexOf('/', end - 1), path.lastIndexOf('\\', end - 1));
    if (end == -1) return "";
    if (end == 0) return path.substring(0, 1);
    return path.substring(0, end);
  }
  public static String getFileName(String path) {
    if (path.isEmpty()) return "";
    int end = path.length();
    while (end > 1 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\')) end--;
    int start = Math.max(path.lastIndexOf('/', end - 1), path.lastIndexOf('\\', end - 1)) + 1;
    return path.substring(start, end);
  }
  public static String toSystemDependentName(String path) { return path == null ? null : path.replace('/', java.io.File.separatorChar).replace('\\', java.io.File.separatorChar); }

  public static String toSystemIndependentName(String path) { return path == null ? null : path.replace('\\', '/'); }
}
