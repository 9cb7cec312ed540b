// Stand-in for the IDE platform: the active keymap; it binds each registered action to the shortcuts the action carries.
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.Shortcut;

public class KeymapManager {
  private static final KeymapManager ourInstance = new KeymapManager();

  private final Keymap myActiveKeymap = new Keymap() {
    @Override
    public String getName() { return "Default"; }

    @Override
    public Shortcut[] getShortcuts(String actionId) {
      AnAction action = actionId == null ? null : ActionManager.getInstance().getAction(actionId);
      return action == null ? new Shortcut[0] : action.getShortcutSet().getShortcuts();
    }
  };

  public static KeymapManager getInstance() { return ourInstance; }

  public Keymap getActiveKeymap() { return myActiveKeymap; }
}
