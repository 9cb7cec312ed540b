// Stand-in for the IDE platform: a drag event over a component, carrying the dragged object.
package com.intellij.ide.dnd;

import com.intellij.ui.awt.RelativeRectangle;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import javax.swing.SwingUtilities;

public class DnDEventImpl implements DnDEvent {
  /** The flavor the platform's drags carry their object under. */
  public static final DataFlavor ourDataFlavor = new DataFlavor(Object.class, "IDE drag and drop");

  private final DnDAction myAction;
  private final Object myAttachedObject;
  private final Component myHandlerComponent;
  private final Point myPoint;
  private boolean myDropPossible;

  public DnDEventImpl(DnDAction action, Object attachedObject, Component handlerComponent, Point point) {
    myAction = action;
    myAttachedObject = attachedObject;
    myHandlerComponent = handlerComponent;
    myPoint = point;
  }

  @Override
  public DnDAction getAction() { return myAction; }

  @Override
  public Object getAttachedObject() { return myAttachedObject; }

  @Override
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
    if (myAttachedObject instanceof Transferable) return ((Transferable)myAttachedObject).getTransferData(flavor);
    if (ourDataFlavor.equals(flavor)) return myAttachedObject;
    throw new UnsupportedFlavorException(flavor);
  }

  @Override
  public Component getHandlerComponent() { return myHandlerComponent; }

  @Override
  public Point getPoint() { return myPoint; }

  @Override
  public Point getPointOn(Component component) {
    return SwingUtilities.convertPoint(myHandlerComponent, myPoint, component);
  }

  /**
   * expectedResult is dropped here; the platform keeps it as the text shown to the user during the
   * drag.
   */
  @Override
  public void setDropPossible(boolean possible, String expectedResult) { myDropPossible = possible; }

  @Override
  public boolean isDropPossible() { return myDropPossible; }

  /**
   * Draws nothing; the platform shows the highlighter over the target area.
   */
  @Override
  public void setHighlighting(RelativeRectangle rectangle, int highlightingType) { }

  @Override
  public void hideHighlighter() { }
}
