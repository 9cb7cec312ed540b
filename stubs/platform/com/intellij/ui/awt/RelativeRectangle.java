// Stand-in for the IDE platform: a rectangle in a component's coordinates.
package com.intellij.ui.awt;

import java.awt.Rectangle;
import javax.swing.JComponent;

public class RelativeRectangle {
  private final JComponent myComponent;
  private final Rectangle myRectangle;

  public RelativeRectangle(JComponent component, Rectangle rectangle) {
    myComponent = component;
    myRectangle = rectangle;
  }

  public JComponent getComponent() {
    return myComponent;
  }

  public Rectangle getRectangle() {
    return myRectangle;
  }
}
