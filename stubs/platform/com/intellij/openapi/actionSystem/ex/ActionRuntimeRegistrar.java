// Stand-in for the IDE platform: lets a plug-in register or replace actions while the actions are loaded.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;

public interface ActionRuntimeRegistrar {
  void registerAction(String actionId, AnAction action);

  void unregisterAction(String actionId);

  /** Puts the action in place of the one registered with the id. */
  default void replaceAction(String actionId, AnAction newAction) {
    unregisterAction(actionId);
    registerAction(actionId, newAction);
  }

  /** The registrar over the application's action manager. */
  static ActionRuntimeRegistrar of(com.intellij.openapi.actionSystem.ActionManager actionManager) {
    return new ActionRuntimeRegistrar() {
      @Override public void registerAction(String actionId, AnAction action) { actionManager.registerAction(actionId, action); }
      @Override public void unregisterAction(String actionId) { actionManager.unregisterAction(actionId); }
    };
  }
}
