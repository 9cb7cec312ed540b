// Stand-in for the IDE platform: a drag over, or a drop on, a component.
package com.intellij.ide.dnd;

import com.intellij.ui.awt.RelativeRectangle;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public interface DnDEvent {
  /** How a possible drop target is shown. */
  interface DropTargetHighlightingType {
    int RECTANGLE = 2;
    int FILLED_RECTANGLE = 4;
    int TEXT = 8;
    int ERROR_TEXT = 16;
  }

  DnDAction getAction();

  Object getAttachedObject();

  Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException;

  Component getHandlerComponent();

  Point getPoint();

  Point getPointOn(Component component);

  void setDropPossible(boolean possible, String expectedResult);

  boolean isDropPossible();

  void setHighlighting(RelativeRectangle rectangle, int highlightingType);

  void hideHighlighter();
}
