// Stand-in for the IDE platform: string helpers.
package com.intellij.openapi.util.text;

public final class StringUtilRt {
  private StringUtilRt() {
  }

  /** Turns CRLF and CR line ends into LF. */
  public static String convertLineSeparators(String text) {
    return text.replace("\r\n", "\n").replace('\r', '\n');
  }
}
