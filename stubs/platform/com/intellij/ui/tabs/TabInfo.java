// Stand-in for the IDE platform: one tab of a tab strip (its content, side components and actions).
package com.intellij.ui.tabs;

import com.intellij.openapi.actionSystem.ActionGroup;

import javax.swing.JComponent;

/**
 * Holds one tab's content, side components and actions. Its setters store the value and notify no
 * one, unlike the platform's TabInfo, which fires property changes to the tabs showing it.
 */
public class TabInfo {
  private JComponent myComponent;
  private JComponent myForeSideComponent;
  private JComponent mySideComponent;
  private ActionGroup myGroup;
  private String myPlace;
  private JComponent myActionsContextComponent;

  public TabInfo(JComponent component) { myComponent = component; }

  public JComponent getComponent() { return myComponent; }
  public TabInfo setComponent(JComponent component) { myComponent = component; return this; }

  public JComponent getForeSideComponent() { return myForeSideComponent; }
  public TabInfo setForeSideComponent(JComponent component) { myForeSideComponent = component; return this; }

  public JComponent getSideComponent() { return mySideComponent; }
  public TabInfo setSideComponent(JComponent component) { mySideComponent = component; return this; }

  public ActionGroup getGroup() { return myGroup; }
  public String getPlace() { return myPlace; }
  public TabInfo setActions(ActionGroup group, String place) { myGroup = group; myPlace = place; return this; }

  public JComponent getActionsContextComponent() { return myActionsContextComponent; }
  public TabInfo setActionsContextComponent(JComponent component) { myActionsContextComponent = component; return this; }
}
