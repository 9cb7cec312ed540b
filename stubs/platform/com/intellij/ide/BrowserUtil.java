// Stand-in for the IDE platform: opening a link in the browser (printed).
package com.intellij.ide;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    System.err.println("[browser] " + url);
  }
}
