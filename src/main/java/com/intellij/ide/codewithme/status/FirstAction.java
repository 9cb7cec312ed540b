/*
 * Swing action that, when performed, asks its owning welcome-actions object to run with callbacks.
 */
package com.intellij.ide.codewithme.status;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** The welcome action that tries sharing again. */
public class FirstAction extends AbstractAction {
  private final SharingWelcomeActions owner;

  public FirstAction(SharingWelcomeActions owner, String text) {
    super(text);
    this.owner = owner;
  }

  public SharingWelcomeActions getOwner() {
    return owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Passes a zero key and two null arguments; the event itself is not forwarded.
    owner.runWithCallbacks(0L, null, null);
  }
}
