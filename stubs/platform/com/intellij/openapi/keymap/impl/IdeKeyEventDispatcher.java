// Stand-in for the IDE platform: the dispatcher of key events to actions.
package com.intellij.openapi.keymap.impl;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import javax.swing.SwingUtilities;

public final class IdeKeyEventDispatcher {
  private IdeKeyEventDispatcher() {
  }

  /** Whether the component is shown in a modal dialog. */
  public static boolean isModalContext(Component component) {
    Window window = component instanceof Window ? (Window)component : component == null ? null : SwingUtilities.getWindowAncestor(component);
    return window instanceof Dialog && ((Dialog)window).isModal();
  }
}
