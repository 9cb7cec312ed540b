// Stand-in for the IDE platform: an action group as the user customised it, wrapping the group it was made from.
package com.intellij.ide.ui.customization;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public class CustomisedActionGroup extends ActionGroup {
  private final ActionGroup myGroup;

  public CustomisedActionGroup(ActionGroup group) {
    myGroup = group;
  }

  public ActionGroup getDelegate() {
    return myGroup;
  }

  @Override
  public AnAction[] getChildren(AnActionEvent e) {
    return myGroup.getChildren(e);
  }
}
