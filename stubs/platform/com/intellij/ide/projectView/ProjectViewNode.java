// Stand-in for the IDE platform: a node of the project view, belonging to a project and maybe standing for a file.
package com.intellij.ide.projectView;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;

public abstract class ProjectViewNode<Value> extends AbstractTreeNode<Value> implements Navigatable {
  private final Project myProject;

  protected ProjectViewNode(Project project, Value value) {
    super(value);
    myProject = project;
  }

  public Project getProject() { return myProject; }

  /** The file the node stands for, or null. */
  public VirtualFile getVirtualFile() { return null; }

  @Override
  public boolean canNavigate() { return false; }

  @Override
  public void navigate(boolean requestFocus) { }
}
