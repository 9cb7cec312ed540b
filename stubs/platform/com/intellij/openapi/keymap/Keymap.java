// Stand-in for the IDE platform: a keymap: the shortcuts bound to each action id.
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.Shortcut;

public interface Keymap {
  String getName();

  Shortcut[] getShortcuts(String actionId);
}
