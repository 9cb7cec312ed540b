/*
 * Swing action that forwards a click to its owner's HTTP settings editor.
 */
package com.intellij.ide.codewithme.status;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** The welcome action that opens the HTTP proxy settings. */
public class ThirdAction extends AbstractAction {
  private final SharingWelcomeActions owner;

  public ThirdAction(SharingWelcomeActions owner, String text) {
    super(text);
    this.owner = owner;
  }

  public SharingWelcomeActions getOwner() {
    return owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The event's source is passed as the parent component only when it is a JComponent, such as a
    // button. Any other source, such as a plain AWT component, gives null.
    owner.editHttpSettings(0L, e.getSource() instanceof javax.swing.JComponent ? (javax.swing.JComponent)e.getSource() : null);
  }
}
