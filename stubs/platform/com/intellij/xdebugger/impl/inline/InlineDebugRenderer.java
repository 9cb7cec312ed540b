// Stand-in for the IDE platform: the renderer of a debugger value shown inline after a line of code.
package com.intellij.xdebugger.impl.inline;

import com.intellij.openapi.editor.Inlay;
import com.intellij.openapi.editor.event.EditorMouseEvent;

public class InlineDebugRenderer {
  private int myTextStartXCoordinate;
  private int myRemoveXCoordinate = Integer.MAX_VALUE;

  /** The x coordinate, inside the inlay, where the value's text starts. */
  public int getTextStartXCoordinate() { return myTextStartXCoordinate; }

  /** The x coordinate, inside the inlay, of the button that removes a watch. */
  public int getRemoveXCoordinate() { return myRemoveXCoordinate; }

  /** A click on the inlay; this stand-in has no value tree to expand nor watch to remove. */
  public void onClick(Inlay<?> inlay, EditorMouseEvent event) {
  }
}
