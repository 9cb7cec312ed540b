// Stand-in for the IDE platform: the application's event queue; an event dispatched here goes to its component now.
package com.intellij.ide;

import java.awt.AWTEvent;
import java.awt.Component;

public class IdeEventQueue {
  private static final IdeEventQueue ourInstance = new IdeEventQueue();

  public static IdeEventQueue getInstance() {
    return ourInstance;
  }

  public void dispatchEvent(AWTEvent event) {
    if (event.getSource() instanceof Component component) {
      component.dispatchEvent(event);
    }
  }
}
