// Stand-in for the IDE platform: a coloured-text component used as a renderer.
package com.intellij.ui;

public class SimpleColoredRenderer extends SimpleColoredComponent {
  private boolean myPaintFocusBorder = true;

  public void setPaintFocusBorder(boolean paintFocusBorder) {
    myPaintFocusBorder = paintFocusBorder;
  }

  public boolean isPaintFocusBorder() {
    return myPaintFocusBorder;
  }

  /** Whether the renderer fills its background (a table cell's renderer says yes). */
  protected boolean shouldPaintBackground() {
    return false;
  }
}
