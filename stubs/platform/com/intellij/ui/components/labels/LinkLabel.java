// Stand-in for the IDE platform: a label that acts as a link.
package com.intellij.ui.components.labels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JLabel;

public class LinkLabel<T> extends JLabel {
  private LinkListener<T> myListener;
  private T myLinkData;

  public LinkLabel() {
    this("", null);
  }

  public LinkLabel(String text, Icon icon) {
    super(text, icon, LEFT);
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        doClick();
      }
    });
  }

  public LinkLabel(String text, Icon icon, LinkListener<T> listener) {
    this(text, icon);
    setListener(listener, null);
  }

  public void setListener(LinkListener<T> listener, T linkData) {
    myListener = listener;
    myLinkData = linkData;
  }

  /** Acts as if the link were clicked. */
  public void doClick() {
    if (myListener != null) myListener.linkSelected(this, myLinkData);
  }
}
