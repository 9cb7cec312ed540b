// Stand-in for the IDE platform: one element of a structure view tree.
package com.intellij.ide.structureView;

import com.intellij.ide.util.treeView.smartTree.TreeElement;

public interface StructureViewTreeElement extends TreeElement {
  Object getValue();
}
