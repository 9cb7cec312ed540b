// Stand-in for the IDE platform: told of each color change in a color picker, with the change's source.
package com.intellij.ui.picker;

import java.awt.Color;

public interface ColorListener {
  void colorChanged(Color color, Object source);
}
