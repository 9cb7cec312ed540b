// Stand-in for the IDE platform: a link that performs an action when clicked.
package com.intellij.ui.components.labels;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;

public class ActionLink extends LinkLabel<Object> {
  public ActionLink(String text, AnAction action) {
    super(text, null, (link, data) -> action.actionPerformed(
      AnActionEvent.createFromDataContext("ActionLink", new Presentation(), DataContext.EMPTY_CONTEXT)));
  }
}
