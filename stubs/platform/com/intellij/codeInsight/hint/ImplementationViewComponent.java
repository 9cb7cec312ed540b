// Stand-in for the IDE platform: the panel showing the implementations of a symbol.
package com.intellij.codeInsight.hint;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ImplementationViewComponent extends JPanel {
  private final JComponent myViewingPanel = new JPanel();

  /** The panel that shows the selected implementation's text. */
  public JComponent getViewingPanel() {
    return myViewingPanel;
  }
}
