// Stand-in for the IDE platform.
package com.intellij.openapi.vcs.ui;

import javax.swing.JComponent;

/** Options shown in the commit dialog. */
public interface RefreshableOnComponent {
  JComponent getComponent();
  default void refresh() { }
  default void saveState() { }
  default void restoreState() { }
}
