// Stand-in for the IDE platform.
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.Shortcut;

public final class KeymapUtil {
  private KeymapUtil() { }

  public static String getShortcutText(Shortcut shortcut) {
    if (shortcut instanceof KeyboardShortcut) {
      javax.swing.KeyStroke stroke = ((KeyboardShortcut)shortcut).getFirstKeyStroke();
      return stroke == null ? "" : stroke.toString().replace("pressed ", "");
    }
    return String.valueOf(shortcut);
  }
}
