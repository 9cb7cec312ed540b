// Stand-in for the IDE platform: where the mouse of the host toolkit is, followed from the mouse events dispatched.
package com.intellij.platform.impl.toolkit;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

public class IdeMouseInfoPeer {
  private static volatile Window ourWindow;
  private static volatile Point ourPoint;

  /** Follows the mouse: the window it is over and where, as [event] on [window] tells; it leaves on MOUSE_EXITED. */
  public static void processMouseEvent(MouseEvent event, Window window) {
    if (event.getID() == MouseEvent.MOUSE_EXITED) {
      if (ourWindow == window) {
        ourWindow = null;
        ourPoint = null;
      }
      return;
    }
    ourWindow = window;
    ourPoint = SwingUtilities.convertPoint(event.getComponent(), event.getPoint(), window);
  }

  /** The deepest component under the mouse, or null when the mouse is over none of the host's windows. */
  public static Component getComponentUnderCursor() {
    Window window = ourWindow;
    Point point = ourPoint;
    if (window == null || point == null) return null;
    return SwingUtilities.getDeepestComponentAt(window, point.x, point.y);
  }
}
