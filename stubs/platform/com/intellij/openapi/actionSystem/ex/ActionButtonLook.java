// Stand-in for the IDE platform: how toolbar buttons paint their background by their pressed/hovered state.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionButtonComponent;

import javax.swing.JComponent;
import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Graphics;

public class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook();

  /** Fills the component with the hover colour while hovered or pressed; nothing otherwise. */
  public void paintBackground(Graphics g, JComponent component) {
    int state = component instanceof ActionButtonComponent ? ((ActionButtonComponent)component).getPopState() : ActionButtonComponent.NORMAL;
    if (state != ActionButtonComponent.POPPED && state != ActionButtonComponent.PUSHED) return;
    Color color = UIManager.getColor("Button.select");
    g.setColor(color != null ? color : Color.LIGHT_GRAY);
    g.fillRect(0, 0, component.getWidth(), component.getHeight());
  }

  public void updateUI() {
  }
}
