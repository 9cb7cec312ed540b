// Stand-in for the IDE platform: a titled border with space inside and outside the title line.
package com.intellij.ui.border;

import java.awt.Insets;
import javax.swing.border.TitledBorder;

public class IdeaTitledBorder extends TitledBorder {
  private final Insets myInsideInsets;
  private final Insets myOutsideInsets;

  public IdeaTitledBorder(String title, int indent, Insets outsideInsets) {
    super(title);
    myInsideInsets = new Insets(0, indent, 0, 0);
    myOutsideInsets = outsideInsets;
  }

  public Insets getInsideInsets() {
    return myInsideInsets;
  }

  public Insets getOutsideInsets() {
    return myOutsideInsets;
  }
}
