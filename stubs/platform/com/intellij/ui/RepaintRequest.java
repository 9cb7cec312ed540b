// Stand-in for the IDE platform: a request to repaint the part of a component where an icon is painted.
package com.intellij.ui;

import java.awt.Component;

public final class RepaintRequest {
  private final Component myComponent;
  private final int myX;
  private final int myY;

  public RepaintRequest(Component component, int x, int y) {
    myComponent = component;
    myX = x;
    myY = y;
  }

  public Component getComponent() { return myComponent; }

  public int getX() { return myX; }

  public int getY() { return myY; }
}
