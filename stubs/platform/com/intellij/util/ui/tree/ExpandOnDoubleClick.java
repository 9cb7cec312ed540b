// Stand-in for the IDE platform: whether a double click on a tree node expands or collapses it.
package com.intellij.util.ui.tree;

import javax.swing.JTree;

public enum ExpandOnDoubleClick {
  DEFAULT, NEVER;

  /** Applies this behaviour to [tree] (a double click toggles a node only with DEFAULT). */
  public void installOn(JTree tree) {
    tree.setToggleClickCount(this == NEVER ? 0 : 2);
  }
}
