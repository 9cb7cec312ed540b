// Stand-in for the IDE platform: the shortcuts of another action, looked up by its id each time they are asked for.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.actionSystem.ShortcutSet;
import com.intellij.openapi.keymap.KeymapManager;

public final class ProxyShortcutSet implements ShortcutSet {
  private final String myActionId;

  public ProxyShortcutSet(String actionId) {
    myActionId = actionId;
  }

  public String getActionId() { return myActionId; }

  @Override
  public Shortcut[] getShortcuts() { return KeymapManager.getInstance().getActiveKeymap().getShortcuts(myActionId); }
}
