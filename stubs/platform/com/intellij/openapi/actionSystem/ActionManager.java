// Stand-in for the IDE platform: the registry of actions by id, filled from the <actions> of plugin.xml.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.application.ApplicationManager;

import java.util.List;

public abstract class ActionManager {
  public static ActionManager getInstance() {
    return ApplicationManager.getApplication().getService(ActionManager.class);
  }

  public abstract AnAction getAction(String actionId);

  public abstract String getId(AnAction action);

  public abstract boolean isGroup(String actionId);

  public abstract void registerAction(String actionId, AnAction action);

  public abstract void unregisterAction(String actionId);

  public abstract List<String> getActionIdList(String idPrefix);
}
