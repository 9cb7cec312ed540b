// Stand-in for the IDE platform: the dispatcher of key events to actions.
package com.intellij.openapi.keymap.impl;

import com.intellij.ui.ComponentUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

public final class IdeKeyEventDispatcher {
  private IdeKeyEventDispatcher() {
  }

  /** Whether the component is shown in a modal dialog. */
  public static boolean isModalContext(Component component) {
    Window window = ComponentUtil.getWindow(component);
    return window instanceof Dialog && ((Dialog)window).isModal();
  }
}
