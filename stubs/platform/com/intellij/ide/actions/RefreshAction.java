// Stand-in for the IDE platform: an action that refreshes a view (on the refresh shortcut too).
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnAction;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class RefreshAction extends AnAction {
  protected RefreshAction(String text, String description, Icon icon) {
    super(text, description, icon);
  }

  /** Runs this action on the refresh shortcut in the component. */
  public void registerShortcutOn(JComponent component) {
    registerCustomShortcutSet(new com.intellij.openapi.actionSystem.CustomShortcutSet(
      KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK)), component);
  }
}
