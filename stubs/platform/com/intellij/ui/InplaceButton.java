// Stand-in for the IDE platform: a small icon button inside another component (a text field, a tab, a header).
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InplaceButton extends JComponent {
  private final Icon icon;
  private final ActionListener listener;

  public InplaceButton(String tooltip, Icon icon, ActionListener listener) {
    this.icon = icon;
    this.listener = listener;
    setToolTipText(tooltip);
  }

  public Icon getIcon() {
    return icon;
  }

  /** Presses the button: its listener runs when the button is enabled. */
  public void doClick() {
    if (isEnabled()) listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "click"));
  }
}
