// Stand-in for the IDE platform: colors of the dark theme.
package com.intellij.ui;

import java.awt.Color;

public final class DarculaColors {
  public static final Color BLUE = new Color(0x589DF6);
  public static final Color RED = new Color(0xBC3F3C);

  private DarculaColors() {
  }
}
