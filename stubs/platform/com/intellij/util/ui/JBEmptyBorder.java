// Stand-in for the IDE platform: an empty border of given insets.
package com.intellij.util.ui;

import javax.swing.border.EmptyBorder;
import java.awt.Insets;

public class JBEmptyBorder extends EmptyBorder {
  public JBEmptyBorder(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  public JBEmptyBorder(Insets insets) {
    super(insets);
  }

  public JBEmptyBorder(int offset) {
    this(offset, offset, offset, offset);
  }
}
