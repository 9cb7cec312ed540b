// Stand-in for the IDE platform.
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.Shortcut;

/**
 * Shortcut text is KeyStroke.toString without "pressed", e.g. "ctrl S", not the platform's
 * "Ctrl+S" form.
 */
public final class KeymapUtil {
  private KeymapUtil() { }

  /** The texts of [shortcuts], joined by ", ". */
  public static String getShortcutsText(Shortcut[] shortcuts) {
    StringBuilder text = new StringBuilder();
    for (Shortcut shortcut : shortcuts) {
      if (text.length() > 0) text.append(", ");
      text.append(getShortcutText(shortcut));
    }
    return text.toString();
  }

  public static String getShortcutText(Shortcut shortcut) {
    if (shortcut instanceof KeyboardShortcut) {
      javax.swing.KeyStroke stroke = ((KeyboardShortcut)shortcut).getFirstKeyStroke();
      return stroke == null ? "" : stroke.toString().replace("pressed ", "");
    }
    return String.valueOf(shortcut);
  }
}
