package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.util.text.StringUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Path comparisons shared by mappings and excluded paths: separators and surrounding slashes are ignored. */
final class RemotePaths {
  private RemotePaths() {
  }

  /** "/a/b/" and "a\\b" both give "a/b"; the root gives "". */
  @NotNull
  static String normalize(@Nullable String path) {
    String p = StringUtil.notNullize(path).replace('\\', '/');
    int start = 0, end = p.length();
    while (start < end && p.charAt(start) == '/') start++;
    while (end > start && p.charAt(end - 1) == '/') end--;
    return p.substring(start, end);
  }

  /**
   * The part of child below parent ("" when equal), or null when child is not parent or below it.
   * Paths are compared by whole components, so "a/bc" is not below "a/b".
   */
  @Nullable
  static String remainder(@Nullable String parent, @Nullable String child, boolean caseSensitive) {
    String p = normalize(parent), c = normalize(child);
    if (p.isEmpty()) return c;
    String pc = caseSensitive ? p : p.toLowerCase();
    String cc = caseSensitive ? c : c.toLowerCase();
    if (cc.equals(pc)) return "";
    if (cc.startsWith(pc + "/")) return c.substring(p.length() + 1);
    return null;
  }

  static boolean isAncestor(@Nullable String parent, @Nullable String child, boolean strict, boolean caseSensitive) {
    String r = remainder(parent, child, caseSensitive);
    return r != null && (!strict || !r.isEmpty());
  }
}
