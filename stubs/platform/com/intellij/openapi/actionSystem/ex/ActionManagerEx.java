// Stand-in for the IDE platform: the action registry with the members the platform itself uses.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;

public abstract class ActionManagerEx extends ActionManager {
  /** Runs [performRunnable] (the action's invocation for [event]) and tells how it ended. */
  public com.intellij.openapi.actionSystem.AnActionResult performWithActionCallbacks(com.intellij.openapi.actionSystem.AnAction action,
                                                                                    com.intellij.openapi.actionSystem.AnActionEvent event,
                                                                                    Runnable performRunnable) {
    try {
      performRunnable.run();
      return com.intellij.openapi.actionSystem.AnActionResult.PERFORMED;
    }
    catch (RuntimeException e) {
      return com.intellij.openapi.actionSystem.AnActionResult.failed(e);
    }
  }

  public static ActionManagerEx getInstanceEx() {
    return (ActionManagerEx)ActionManager.getInstance();
  }
}
