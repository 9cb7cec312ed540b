// Stand-in for the IDE platform: a mouse listener that opens a popup on the popup trigger.
package com.intellij.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public abstract class PopupHandler extends MouseAdapter {
  public abstract void invokePopup(Component comp, int x, int y);

  /** Shows the group's popup menu on the component's popup clicks. */
  public static PopupHandler installPopupHandler(javax.swing.JComponent component, com.intellij.openapi.actionSystem.ActionGroup group,
                                                 String place, com.intellij.openapi.actionSystem.ActionManager actionManager) {
    PopupHandler handler = new PopupHandler() {
      @Override
      public void invokePopup(Component comp, int x, int y) {
        actionManager.createActionPopupMenu(place, group).getComponent().show(comp, x, y);
      }
    };
    component.addMouseListener(handler);
    return handler;
  }

  /** Shows the registered action group's popup menu on the component's popup clicks. */
  /** Shows the popup menu of the action group [groupId] on a right click in [component]. */
  public static PopupHandler installPopupMenu(javax.swing.JComponent component, String groupId, String place) {
    return installPopupHandler(component, groupId, place);
  }

  public static PopupHandler installPopupHandler(javax.swing.JComponent component, String groupId, String place) {
    PopupHandler handler = new PopupHandler() {
      @Override
      public void invokePopup(Component comp, int x, int y) {
        com.intellij.openapi.actionSystem.AnAction group = com.intellij.openapi.actionSystem.ActionManager.getInstance().getAction(groupId);
        if (group instanceof com.intellij.openapi.actionSystem.ActionGroup) {
          com.intellij.openapi.actionSystem.ActionManager.getInstance()
            .createActionPopupMenu(place, (com.intellij.openapi.actionSystem.ActionGroup)group).getComponent().show(comp, x, y);
        }
      }
    };
    component.addMouseListener(handler);
    return handler;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }

  @Override
  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }
}
