// Stand-in for the IDE platform: expands and collapses a tree for the expand/collapse-all actions.
package com.intellij.ide;

public interface TreeExpander {
  default void expandAll() {
  }

  default boolean canExpand() {
    return false;
  }

  default void collapseAll() {
  }

  default boolean canCollapse() {
    return false;
  }
}
