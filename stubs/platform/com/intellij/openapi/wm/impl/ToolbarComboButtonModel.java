// Stand-in for the IDE platform: the state of a toolbar combo button and the listeners of its presses.
package com.intellij.openapi.wm.impl;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class ToolbarComboButtonModel {
  private final List<ActionListener> actionListeners = new ArrayList<>();

  public List<ActionListener> getActionListeners() {
    return actionListeners;
  }

  public void addActionListener(ActionListener listener) {
    actionListeners.add(listener);
  }
}
