// Stand-in for the IDE platform: a hyperlink listener that only cares about activated links.
package com.intellij.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public abstract class HyperlinkAdapter implements HyperlinkListener {
  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) hyperlinkActivated(e);
  }

  protected abstract void hyperlinkActivated(HyperlinkEvent e);
}
