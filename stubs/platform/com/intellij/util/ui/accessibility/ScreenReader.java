// Stand-in for the IDE platform: whether a screen reader is in use (the Java accessibility property).
package com.intellij.util.ui.accessibility;

public final class ScreenReader {
  private ScreenReader() {
  }

  public static boolean isActive() {
    return Boolean.getBoolean("javax.accessibility.screen_reader_present");
  }
}
