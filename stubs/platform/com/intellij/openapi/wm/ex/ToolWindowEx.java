// Stand-in for the IDE platform: a tool window with extra actions in its gear menu.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;

public interface ToolWindowEx extends ToolWindow {
  default void setAdditionalGearActions(ActionGroup additionalGearActions) {
  }
}
