// Stand-in for the IDE platform: the usual shortcuts.
package com.intellij.openapi.actionSystem;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

public final class CommonShortcuts {
  private CommonShortcuts() {
  }

  public static final ShortcutSet INSERT = new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), null));

  public static final ShortcutSet ENTER = new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
  public static final ShortcutSet ESCAPE = new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

  /**
   * Always Ctrl+C in this stub, while the platform's getCopy, like getEditSource, getFind and
   * getRename below, returns the shortcuts bound to that action in the active keymap.
   */
  public static ShortcutSet getCopy() {
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
  }

  /** Go to the source of the selected item (F4). */
  public static ShortcutSet getEditSource() {
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
  }

  public static ShortcutSet getFind() {
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
  }

  public static ShortcutSet getRename() {
    return new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.SHIFT_DOWN_MASK), null));
  }
}
