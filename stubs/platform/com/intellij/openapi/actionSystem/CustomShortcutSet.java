// Stand-in for the IDE platform: a fixed set of shortcuts.
package com.intellij.openapi.actionSystem;

import java.util.Arrays;

public class CustomShortcutSet implements ShortcutSet {
  private final Shortcut[] myShortcuts;

  public CustomShortcutSet(Shortcut... shortcuts) {
    myShortcuts = shortcuts.clone();
  }

  /** One keyboard shortcut per key code, without modifiers. */
  public CustomShortcutSet(int... keyCodes) {
    myShortcuts = new Shortcut[keyCodes.length];
    for (int i = 0; i < keyCodes.length; i++) myShortcuts[i] = new KeyboardShortcut(javax.swing.KeyStroke.getKeyStroke(keyCodes[i], 0), null);
  }

  /** One keyboard shortcut per key stroke. */
  public CustomShortcutSet(javax.swing.KeyStroke... keyStrokes) {
    myShortcuts = new Shortcut[keyStrokes.length];
    for (int i = 0; i < keyStrokes.length; i++) myShortcuts[i] = new KeyboardShortcut(keyStrokes[i], null);
  }

  @Override
  public Shortcut[] getShortcuts() { return myShortcuts.clone(); }

  @Override
  public String toString() { return Arrays.toString(myShortcuts); }
}
