// Stand-in for the IDE platform: the toolbar action that closes a tool window tab.
package com.intellij.ide.actions;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;

public abstract class CloseTabToolbarAction extends AnAction {
  public CloseTabToolbarAction() {
    super("Close", "Close", AllIcons.Actions.Cancel);
  }
}
