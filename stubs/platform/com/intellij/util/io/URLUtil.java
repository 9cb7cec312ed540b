// Stand-in for the IDE platform: helpers for URLs, data URIs among them.
package com.intellij.util.io;

import java.util.regex.Pattern;

public final class URLUtil {
  /** "data:[type][;charset=...][;base64],content": group 1 the type, 2 the charset, 3 ";base64", 4 the content. */
  public static final Pattern DATA_URI_PATTERN = Pattern.compile("data:([^,;]+/[^,;]+)?(;charset[=:][^,;]+)?(;base64)?,(.+)", Pattern.DOTALL);

  public static final String SCHEME_SEPARATOR = "://";

  private URLUtil() {
  }

  /** A jar URL ("jar:file:/a.jar!/x/y.png") split into the archive path and the entry path inside it; null when it has no "!/". */
  public static com.intellij.openapi.util.Pair<String, String> splitJarUrl(String url) {
    int separator = url.indexOf("!/");
    if (separator < 0) return null;
    String archive = url.substring(0, separator);
    if (archive.startsWith("jar:")) archive = archive.substring("jar:".length());
    if (archive.startsWith("file:")) archive = archive.substring("file:".length());
    return new com.intellij.openapi.util.Pair<>(archive, url.substring(separator + 2));
  }

  public static boolean isDataUri(String value) {
    return !value.isEmpty() && value.startsWith("data:", value.charAt(0) == '"' || value.charAt(0) == '\'' ? 1 : 0);
  }
}
