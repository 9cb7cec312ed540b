// Stand-in for the IDE platform: a group whose children are a plain list.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public DefaultActionGroup() {}

  public DefaultActionGroup(AnAction... actions) { addAll(actions); }

  public DefaultActionGroup(List<? extends AnAction> actions) { children.addAll(actions); }

  public DefaultActionGroup(String name, boolean popup) { super(name, popup); }

  public final void add(AnAction action) { children.add(action); }

  public final void addAction(AnAction action) { children.add(action); }

  public final void addAll(AnAction... actions) { children.addAll(List.of(actions)); }

  public final void addAll(java.util.Collection<? extends AnAction> actions) { children.addAll(actions); }

  /**
   * Adds nothing in this stub, while the platform's group appends a separator, so child counts and
   * arrays here lack the separators.
   */
  public final void addSeparator() {}

  public final void remove(AnAction action) { children.remove(action); }

  public final void removeAll() { children.clear(); }

  public final int getChildrenCount() { return children.size(); }

  public final AnAction[] getChildActionsOrStubs() { return children.toArray(EMPTY_ARRAY); }

  @Override
  public AnAction[] getChildren(AnActionEvent e) { return children.toArray(EMPTY_ARRAY); }
}
