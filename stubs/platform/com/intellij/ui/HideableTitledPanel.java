// Stand-in for the IDE platform.
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/** A titled panel whose content can be shown or hidden. */
public class HideableTitledPanel extends JPanel {
  private final JComponent myContent;

  public HideableTitledPanel(String title, boolean adjustWindow, JComponent content, boolean on) {
    super(new BorderLayout());
    myContent = content;
    add(new JLabel(title), BorderLayout.NORTH);
    add(content, BorderLayout.CENTER);
    setOn(on);
  }

  public HideableTitledPanel(String title) {
    this(title, false, new JPanel(), true);
  }

  public void setOn(boolean on) { myContent.setVisible(on); }
  public boolean isExpanded() { return myContent.isVisible(); }
}
