// Stand-in for the IDE platform: the toolbar component: a panel that holds its place, action group and orientation.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionToolbar;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ActionToolbarImpl extends JPanel implements ActionToolbar {
  private final String myPlace;
  private final ActionGroup myActionGroup;
  private final boolean myHorizontal;
  private JComponent myTargetComponent;

  /**
   * Only stores its arguments; unlike the IDE's toolbar, this stub builds no buttons for the
   * group's actions and never updates them.
   */
  public ActionToolbarImpl(String place, ActionGroup actionGroup, boolean horizontal) {
    myPlace = place;
    myActionGroup = actionGroup;
    myHorizontal = horizontal;
  }

  @Override
  public JComponent getComponent() { return this; }

  @Override
  public String getPlace() { return myPlace; }

  public ActionGroup getActionGroup() { return myActionGroup; }

  public boolean isHorizontal() { return myHorizontal; }

  public JComponent getTargetComponent() { return myTargetComponent; }

  @Override
  public void setTargetComponent(JComponent component) { myTargetComponent = component; }
}
