// Stand-in for the IDE platform: percent-encoding of URL characters.
package com.intellij.util.io;

import java.nio.charset.StandardCharsets;

public final class CharPercentEscaper {
  private static final String SAFE_MARKS = "-._~!$&'()*+,;=:@/";

  private CharPercentEscaper() {
  }

  /** Letters, digits and the marks a URL path keeps as they are. */
  public static boolean isSafe(char c) {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || SAFE_MARKS.indexOf(c) >= 0;
  }

  /** Appends the code point as %XX for each of its UTF-8 bytes. */
  public static void escape(int codePoint, StringBuilder builder) {
    for (byte b : new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8)) {
      builder.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16))).append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
    }
  }
}
