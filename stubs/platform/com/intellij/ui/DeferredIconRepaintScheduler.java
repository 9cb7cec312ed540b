// Stand-in for the IDE platform: repaints the places where an animated or deferred icon is shown.
package com.intellij.ui;

import java.awt.Component;

public final class DeferredIconRepaintScheduler {
  public RepaintRequest createRepaintRequest(Component c, int x, int y) {
    return new RepaintRequest(c, x, y);
  }

  /** Repaints the icon's area of the request's component, if it is still shown (or always when [alwaysSchedule]). */
  public void scheduleRepaint(RepaintRequest request, int iconWidth, int iconHeight, boolean alwaysSchedule) {
    Component c = request.getComponent();
    if (c == null || (!alwaysSchedule && !c.isShowing())) return;
    c.repaint(request.getX(), request.getY(), iconWidth, iconHeight);
  }
}
