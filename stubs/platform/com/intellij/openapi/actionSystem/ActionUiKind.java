// Stand-in for the IDE platform: the kind of UI an action is invoked from.
package com.intellij.openapi.actionSystem;

public interface ActionUiKind {
  ActionUiKind NONE = new ActionUiKind() {
    @Override
    public String toString() { return "NONE"; }
  };
  ActionUiKind TOOLBAR = new ActionUiKind() {
    @Override
    public String toString() { return "TOOLBAR"; }
  };
}
