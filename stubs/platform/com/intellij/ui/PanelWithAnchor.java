// Stand-in for the IDE platform: a panel whose labels line up with an anchor component.
package com.intellij.ui;

import javax.swing.JComponent;

public interface PanelWithAnchor {
  JComponent getAnchor();

  void setAnchor(JComponent anchor);
}
