// Stand-in for the IDE platform: the keyboard focus peer of the host toolkit, which keeps the focused window itself.
package com.intellij.platform.impl.toolkit;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;

public class IdeKeyboardFocusManagerPeer {
  private volatile Window myFocusedWindow;
  private volatile Component myFocusOwner;

  public Window getCurrentFocusedWindow() {
    return myFocusedWindow;
  }

  public void setCurrentFocusedWindow(Window window) {
    myFocusedWindow = window;
  }

  public Component getCurrentFocusOwner() {
    return myFocusOwner;
  }

  public void setCurrentFocusOwner(Component component) {
    myFocusOwner = component;
  }

  /**
   * Moves the focus from [currentOwner] to [lightweightChild] of [window]; returns whether it was moved. The focus
   * may move to another window only when [focusedWindowChangeAllowed].
   */
  public static boolean deliverFocus(Component currentOwner, Component lightweightChild, Window window, boolean temporary,
                                     boolean focusedWindowChangeAllowed, long time, FocusEvent.Cause cause) {
    if (lightweightChild == null) return false;
    IdeKeyboardFocusManagerPeer peer = IdeToolkit.getInstance().getKeyboardFocusManagerPeer();
    if (!focusedWindowChangeAllowed && peer.getCurrentFocusedWindow() != null && peer.getCurrentFocusedWindow() != window) return false;
    peer.setCurrentFocusedWindow(window);
    peer.setCurrentFocusOwner(lightweightChild);
    return true;
  }
}
