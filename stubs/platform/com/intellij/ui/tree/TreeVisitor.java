// Stand-in for the IDE platform: decides, path by path, how a tree walk goes on.
package com.intellij.ui.tree;

import javax.swing.tree.TreePath;

public interface TreeVisitor {
  enum Action {
    /** Stop: this path is the one looked for. */
    INTERRUPT,
    /** Go on into the children. */
    CONTINUE,
    /** Go on, but not into the children. */
    SKIP_CHILDREN,
    /** Go on with the parent's next sibling. */
    SKIP_SIBLINGS
  }

  Action visit(TreePath path);
}
