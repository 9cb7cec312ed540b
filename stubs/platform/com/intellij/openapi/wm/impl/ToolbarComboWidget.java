// Stand-in for the IDE platform: a toolbar widget that looks like a combo box and tells listeners when pressed.
package com.intellij.openapi.wm.impl;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

public abstract class ToolbarComboWidget extends AbstractToolbarCombo {
  private final List<ActionListener> pressListeners = new ArrayList<>();

  private boolean expandable = true;

  /** Whether the widget shows the arrow that expands it. */
  public boolean isExpandable() { return expandable; }

  public void setExpandable(boolean expandable) { this.expandable = expandable; repaint(); }

  public List<ActionListener> getPressListeners() {
    return pressListeners;
  }

  /** Opens the widget's popup in answer to [e]. */
  public abstract void doExpand(InputEvent e);

  public void addPressListener(ActionListener listener) {
    pressListeners.add(listener);
  }
}
