// Stand-in for the IDE platform: the registry of actions by id, filled from the <actions> of plugin.xml.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.application.ApplicationManager;

import java.util.List;

public abstract class ActionManager {
  public static ActionManager getInstance() {
    return ApplicationManager.getApplication().getService(ActionManager.class);
  }

  public abstract AnAction getAction(String actionId);

  /** A toolbar showing [group]'s actions at [place], laid out in a row when [horizontal]. */
  public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) {
    return new com.intellij.openapi.actionSystem.impl.ActionToolbarImpl(place, group, horizontal);
  }

  public abstract String getId(AnAction action);

  public abstract boolean isGroup(String actionId);

  public abstract void registerAction(String actionId, AnAction action);

  public abstract void unregisterAction(String actionId);

  public abstract List<String> getActionIdList(String idPrefix);

  /** A popup menu listing the group's actions by their texts. */
  public ActionPopupMenu createActionPopupMenu(String place, ActionGroup group) {
    javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
    if (group instanceof DefaultActionGroup) {
      for (AnAction action : ((DefaultActionGroup)group).getChildActionsOrStubs()) {
        menu.add(new javax.swing.JMenuItem(action.getTemplatePresentation().getText()));
      }
    }
    return () -> menu;
  }
}
