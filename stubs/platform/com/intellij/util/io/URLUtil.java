// Stand-in for the IDE platform: helpers for URLs, data URIs among them.
package com.intellij.util.io;

import java.util.regex.Pattern;

public final class URLUtil {
  /** "data:[type][;charset=...][;base64],content": group 1 the type, 2 the charset, 3 ";base64", 4 the content. */
  public static final Pattern DATA_URI_PATTERN = Pattern.compile("data:([^,;]+/[^,;]+)?(;charset[=:][^,;]+)?(;base64)?,(.+)", Pattern.DOTALL);

  public static final String SCHEME_SEPARATOR = "://";

  private URLUtil() {
  }

  public static boolean isDataUri(String value) {
    return !value.isEmpty() && value.startsWith("data:", value.charAt(0) == '"' || value.charAt(0) == '\'' ? 1 : 0);
  }
}
