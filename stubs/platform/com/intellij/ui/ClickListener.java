// Stand-in for the IDE platform: reacts to mouse clicks on a component.
package com.intellij.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;

public abstract class ClickListener {
  public abstract boolean onClick(MouseEvent event, int clickCount);

  /** A click made by the program rather than by the mouse. */
  public static class SyntheticClickEvent extends MouseEvent {
    public SyntheticClickEvent(Component source, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger, int button) {
      super(source, MOUSE_CLICKED, when, modifiers, x, y, clickCount, popupTrigger, button);
    }
  }
}
