// Stand-in for the IDE platform: told of each color picked in a color chooser and of its closing.
package com.intellij.ui;

import java.awt.Color;

public interface ColorPickerListener {
  void colorChanged(Color color);

  void closed(Color color);
}
