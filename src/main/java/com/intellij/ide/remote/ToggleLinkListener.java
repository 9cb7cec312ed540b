/*
 * Flips the visibility of a tips component on each clicked hyperlink, keeping the shared
 * AtomicBoolean in step so other code reading it sees the current state.
 */
package com.intellij.ide.remote;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Shows or hides the tips when their link is clicked. */
public final class ToggleLinkListener implements HyperlinkListener {
  private final JComponent owner;
  private final AtomicBoolean shown;
  private final JComponent tips;

  public ToggleLinkListener(JComponent owner, AtomicBoolean shown, JComponent tips) {
    this.owner = owner;
    this.shown = shown;
    this.tips = tips;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Hover enter and exit events also reach this method; only activation toggles.
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    boolean show = !shown.get();
    shown.set(show);
    tips.setVisible(show);
    // Revalidate lays the owner out again for the tips' new size, and repaint redraws it.
    owner.revalidate();
    owner.repaint();
  }
}
