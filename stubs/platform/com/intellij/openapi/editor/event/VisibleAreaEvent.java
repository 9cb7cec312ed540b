// Stand-in for the IDE platform: a change of the shown part of an editor.
package com.intellij.openapi.editor.event;

import java.awt.Rectangle;
import java.util.EventObject;

public class VisibleAreaEvent extends EventObject {
  private final Rectangle myNewRectangle;

  public VisibleAreaEvent(Object editor, Rectangle newRectangle) {
    super(editor);
    myNewRectangle = newRectangle;
  }

  public Rectangle getNewRectangle() { return myNewRectangle; }
}
