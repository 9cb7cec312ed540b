// Stand-in for the IDE platform: a label with a link; a click tells the hyperlink listeners.
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HyperlinkLabel extends JComponent {
  private final List<HyperlinkListener> myListeners = new CopyOnWriteArrayList<>();
  private String myText = "";

  public HyperlinkLabel() {
  }

  public HyperlinkLabel(String text) {
    setHyperlinkText(text);
  }

  public void setHyperlinkText(String text) {
    myText = text == null ? "" : text;
  }

  public void setText(String text) {
    setHyperlinkText(text);
  }

  /** The text with its markup left out. */
  public void setHtmlText(String text) {
    setHyperlinkText(text == null ? null : text.replaceAll("<[^>]*>", ""));
  }

  public String getText() {
    return myText;
  }

  public void addHyperlinkListener(HyperlinkListener listener) {
    myListeners.add(listener);
  }

  public void removeHyperlinkListener(HyperlinkListener listener) {
    myListeners.remove(listener);
  }

  /** Follows the link: every hyperlink listener is told it was activated. */
  public void doClick() {
    HyperlinkEvent event = new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, null, myText);
    for (HyperlinkListener listener : myListeners) {
      listener.hyperlinkUpdate(event);
    }
  }
}
