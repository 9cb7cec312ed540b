// Stand-in for the IDE platform: a popup menu made of actions.
package com.intellij.openapi.actionSystem;

import javax.swing.JPopupMenu;

public interface ActionPopupMenu {
  JPopupMenu getComponent();
}
