// Stand-in for the IDE platform: an action that holds child actions.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

/**
 * Holds child actions, listed per event by getChildren, plus a popup flag that starts false unless
 * set.
 */
public abstract class ActionGroup extends AnAction {
  public static final ActionGroup EMPTY_GROUP = new ActionGroup() {
    @Override
    public AnAction[] getChildren(AnActionEvent e) { return EMPTY_ARRAY; }
  };

  private boolean popup;

  public ActionGroup() {}

  public ActionGroup(String text, boolean popup) {
    super(text);
    this.popup = popup;
  }

  public ActionGroup(String text, String description, Icon icon) { super(text, description, icon); }

  public abstract AnAction[] getChildren(AnActionEvent e);

  public boolean isPopup() { return popup; }

  public void setPopup(boolean popup) { this.popup = popup; }

  @Override
  public void actionPerformed(AnActionEvent e) {}
}
