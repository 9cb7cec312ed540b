// Stand-in for the IDE platform: a line border drawn on the chosen sides.
package com.intellij.ui;

import javax.swing.border.MatteBorder;
import java.awt.Color;

public class SideBorder extends MatteBorder {
  public static final int NONE = 0;
  public static final int LEFT = 1;
  public static final int TOP = 2;
  public static final int RIGHT = 4;
  public static final int BOTTOM = 8;
  public static final int ALL = LEFT | TOP | RIGHT | BOTTOM;

  public SideBorder(Color color, int sides) {
    super((sides & TOP) != 0 ? 1 : 0, (sides & LEFT) != 0 ? 1 : 0, (sides & BOTTOM) != 0 ? 1 : 0, (sides & RIGHT) != 0 ? 1 : 0, color);
  }
}
