// Stand-in for the IDE platform: a see-through panel with a border layout.
package com.intellij.ui.components.panels;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.LayoutManager;

public class NonOpaquePanel extends JPanel {
  public NonOpaquePanel() {
    this(new BorderLayout());
  }

  public NonOpaquePanel(LayoutManager layout) {
    super(layout);
    setOpaque(false);
  }

  public NonOpaquePanel(JComponent content) {
    this();
    add(content, BorderLayout.CENTER);
  }
}
