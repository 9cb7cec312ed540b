// Stand-in for the IDE platform: a tool window with extra actions in its gear menu.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;

public interface ToolWindowEx extends ToolWindow {
  default void setAdditionalGearActions(ActionGroup additionalGearActions) {
  }

  default com.intellij.openapi.wm.impl.InternalDecorator getDecorator() { return null; }

  default ToolWindowDecoration getDecoration() { return new ToolWindowDecoration(getIcon(), null); }

  default com.intellij.openapi.wm.ToolWindowType getInternalType() { return getType(); }

  default void stretchWidth(int value) { }

  default void stretchHeight(int value) { }

  /** What a tool window's header shows besides its title: its icon and the extra actions of its gear menu. */
  final class ToolWindowDecoration {
    private final javax.swing.Icon myIcon;
    private final ActionGroup myActionGroup;

    public ToolWindowDecoration(javax.swing.Icon icon, ActionGroup actionGroup) {
      myIcon = icon;
      myActionGroup = actionGroup;
    }

    public javax.swing.Icon getIcon() { return myIcon; }

    public ActionGroup getActionGroup() { return myActionGroup; }
  }
}
