// Stand-in for the IDE platform: the structure view of one editor.
package com.intellij.ide.structureView;

import com.intellij.openapi.Disposable;

public interface StructureView extends Disposable {
  StructureViewModel getTreeModel();
}
