// Stand-in for the IDE platform: a mouse listener that reacts to double clicks with the left button.
package com.intellij.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

public abstract class DoubleClickListener extends MouseAdapter {
  /** Handles a double click; true when it was handled (the event is then consumed). */
  protected abstract boolean onDoubleClick(MouseEvent event);

  public void installOn(Component component) {
    component.addMouseListener(this);
  }

  public void uninstall(Component component) {
    component.removeMouseListener(this);
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    if (e.isConsumed() || e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e)) return;
    if (onDoubleClick(e)) e.consume();
  }
}
