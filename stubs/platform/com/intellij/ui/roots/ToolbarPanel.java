// Stand-in for the IDE platform: a panel with a toolbar of actions above a component.
package com.intellij.ui.roots;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ToolbarPanel extends JPanel {
  public ToolbarPanel(JComponent contentComponent, ActionGroup actions) {
    super(new BorderLayout());
    add(ActionManager.getInstance().createActionToolbar("ToolbarPanel", actions, true).getComponent(), BorderLayout.NORTH);
    add(contentComponent, BorderLayout.CENTER);
  }
}
