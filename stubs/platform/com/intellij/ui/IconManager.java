// Stand-in for the IDE platform: the icon loader; activated once (headless hosts activate it themselves).
package com.intellij.ui;

public final class IconManager {
  private static volatile boolean activated;

  private IconManager() {
  }

  public static void activate(Object provider) {
    activated = true;
  }
}
