// Stand-in for the IDE platform: a link label, underlined while the mouse is over it.
package com.intellij.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HoverHyperlinkLabel extends JLabel {
  private final List<HyperlinkListener> myListeners = new CopyOnWriteArrayList<>();

  public HoverHyperlinkLabel(String text) {
    super(text);
    // Only clicks are handled here; the platform class also underlines the text while hovered.
    addMouseListener(new java.awt.event.MouseAdapter() {
      @Override
      public void mouseClicked(java.awt.event.MouseEvent e) {
        HyperlinkEvent event = new HyperlinkEvent(HoverHyperlinkLabel.this, HyperlinkEvent.EventType.ACTIVATED, null, getText());
        for (HyperlinkListener listener : myListeners) listener.hyperlinkUpdate(event);
      }
    });
  }

  public void addHyperlinkListener(HyperlinkListener listener) {
    myListeners.add(listener);
  }
}
