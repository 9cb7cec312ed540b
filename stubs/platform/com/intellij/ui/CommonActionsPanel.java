// Stand-in for the IDE platform: the add/remove/edit/up/down buttons of a list or table, and their shortcuts.
package com.intellij.ui;

import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.actionSystem.ShortcutSet;

import javax.swing.KeyStroke;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public final class CommonActionsPanel {
  public enum Buttons { ADD, REMOVE, EDIT, UP, DOWN }

  private CommonActionsPanel() {
  }

  /** The shortcut of a button: Alt+Insert, Alt+Delete, Enter, Alt+Up, Alt+Down. */
  public static ShortcutSet getCommonShortcut(Buttons button) {
    return switch (button) {
      case ADD -> new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.ALT_DOWN_MASK));
      case REMOVE -> new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.ALT_DOWN_MASK));
      case EDIT -> new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
      case UP -> new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK));
      case DOWN -> new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK));
    };
  }
}
