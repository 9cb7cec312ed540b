// Stand-in for the IDE platform: a toolbar showing the actions of a group at a place.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;
import java.awt.Dimension;

public interface ActionToolbar {
  Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new Dimension(22, 22);

  JComponent getComponent();

  /** The toolbar [component] lies in, or null. */
  static ActionToolbar findToolbarBy(java.awt.Component component) {
    return com.intellij.ui.ComponentUtil.getParentOfType(ActionToolbar.class, component);
  }

  /** Updates the toolbar's actions later. */
  default void updateActionsAsync() {
  }

  String getPlace();

  void setTargetComponent(JComponent component);

  /** A mini toolbar has no border and the smallest buttons. */
  default void setMiniMode(boolean minimalMode) {
  }

  /** The tooltip of the button that shows the secondary actions. */
  default void setSecondaryActionsTooltip(String secondaryActionsTooltip) {
  }
}
