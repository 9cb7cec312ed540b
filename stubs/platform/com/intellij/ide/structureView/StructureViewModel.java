// Stand-in for the IDE platform: the tree behind a structure view.
package com.intellij.ide.structureView;

public interface StructureViewModel {
  StructureViewTreeElement getRoot();
}
