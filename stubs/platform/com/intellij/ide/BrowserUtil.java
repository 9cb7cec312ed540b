// Stand-in for the IDE platform: opening a link in the browser (printed).
package com.intellij.ide;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  /** Whether the system "open" command passes arguments on to the application (macOS 10.6 and later do). */
  public static boolean isOpenCommandSupportArgs() {
    return com.intellij.openapi.util.SystemInfo.isMac;
  }

  public static void browse(String url) {
    System.err.println("[browser] " + url);
  }
}
