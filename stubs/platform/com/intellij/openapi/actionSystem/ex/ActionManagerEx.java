// Stand-in for the IDE platform: the action registry with the members the platform itself uses.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;

public abstract class ActionManagerEx extends ActionManager {
  public static ActionManagerEx getInstanceEx() {
    return (ActionManagerEx)ActionManager.getInstance();
  }
}
