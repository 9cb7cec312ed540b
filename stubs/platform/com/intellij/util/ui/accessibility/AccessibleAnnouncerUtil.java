// Stand-in for the IDE platform: screen-reader announcements (none available here).
package com.intellij.util.ui.accessibility;

import java.awt.Component;

public final class AccessibleAnnouncerUtil {
  private AccessibleAnnouncerUtil() {
  }

  public static boolean isAnnouncingAvailable() {
    return false;
  }

  public static void announce(Component component, String message, boolean interrupt) {
  }
}
