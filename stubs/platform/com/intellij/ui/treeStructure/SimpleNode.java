// Stand-in for the IDE platform.
package com.intellij.ui.treeStructure;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.project.Project;
import com.intellij.ui.SimpleTextAttributes;

import java.awt.Color;

/** A node of a tree view: its children, and how it is shown (text pieces and icon). */
public abstract class SimpleNode extends com.intellij.ide.util.treeView.PresentableNodeDescriptor<Object> {
  public static final SimpleNode[] NO_CHILDREN = new SimpleNode[0];

  protected final Project myProject;
  private final SimpleNode myParent;
  private final PresentationData myPresentation = new PresentationData();
  private final PresentationData myTemplatePresentation = new PresentationData();

  protected SimpleNode(Project project) {
    this(project, null);
  }

  protected SimpleNode(SimpleNode parent) {
    this(parent == null ? null : parent.getProject(), parent);
  }

  protected SimpleNode(Project project, SimpleNode parent) {
    myProject = project;
    myParent = parent;
  }

  protected SimpleNode() {
    this(null, null);
  }

  public Project getProject() { return myProject; }

  public SimpleNode getParent() { return myParent; }

  public abstract SimpleNode[] getChildren();

  public Object[] getEqualityObjects() { return new Object[]{this}; }

  protected void update(PresentationData presentation) { }

  protected void postprocess(PresentationData presentation) { }

  /** Recomputes how the node is shown. */
  public final PresentationData getPresentation() {
    myPresentation.clear();
    for (PresentationData.ColoredFragment fragment : myTemplatePresentation.getColoredText()) {
      myPresentation.addText(fragment.getText(), fragment.getAttributes());
    }
    update(myPresentation);
    postprocess(myPresentation);
    return myPresentation;
  }

  /** What is shown of the node before what update() adds (set once, kept). */
  public PresentationData getTemplatePresentation() { return myTemplatePresentation; }

  /** Called when the node is double-clicked or Enter is pressed on it. */
  public void handleDoubleClickOrEnter(SimpleTree tree, java.awt.event.InputEvent inputEvent) { }

  public Color getColor() { return null; }

  public SimpleTextAttributes getPlainAttributes() { return SimpleTextAttributes.REGULAR_ATTRIBUTES; }

  public boolean isAlwaysLeaf() { return false; }

  public String getName() { return getPresentation().getPresentableText(); }

  @Override
  public String toString() { return getName(); }
}
