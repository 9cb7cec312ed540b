package com.intellij.ide.codewithme.status;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** The welcome action that opens the sharing page in the browser. */
public class SecondAction extends AbstractAction {
  private final SharingWelcomeActions owner;

  public SecondAction(SharingWelcomeActions owner, String text) {
    super(text);
    this.owner = owner;
  }

  public SharingWelcomeActions getOwner() {
    return owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openBrowser(0L);
  }
}
