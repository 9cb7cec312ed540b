// Stand-in for the IDE platform: a tree node that builds its children once and keeps them until cleaned up.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.project.Project;

public abstract class CachingSimpleNode extends SimpleNode {
  private SimpleNode[] myChildren;

  protected CachingSimpleNode(Project project, NodeDescriptor<?> parentDescriptor) {
    super(project, parentDescriptor instanceof SimpleNode ? (SimpleNode)parentDescriptor : null);
  }

  protected abstract SimpleNode[] buildChildren();

  @Override
  public final SimpleNode[] getChildren() {
    if (myChildren == null) {
      myChildren = buildChildren();
    }
    return myChildren;
  }

  /** Drops the built children; the next getChildren() builds them again. */
  public void cleanUpCache() {
    myChildren = null;
  }
}
