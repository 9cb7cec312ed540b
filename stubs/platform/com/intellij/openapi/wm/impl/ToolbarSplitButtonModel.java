// Stand-in for the IDE platform: the state of a toolbar split button and its action / expand listeners.
package com.intellij.openapi.wm.impl;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class ToolbarSplitButtonModel {
  private final List<ActionListener> actionListeners = new ArrayList<>();
  private final List<ActionListener> expandListeners = new ArrayList<>();

  public List<ActionListener> getActionListeners() {
    return actionListeners;
  }

  public List<ActionListener> getExpandListeners() {
    return expandListeners;
  }

  public void addActionListener(ActionListener listener) {
    actionListeners.add(listener);
  }

  public void addExpandListener(ActionListener listener) {
    expandListeners.add(listener);
  }
}
