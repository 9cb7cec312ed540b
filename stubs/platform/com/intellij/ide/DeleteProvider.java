// Stand-in for the IDE platform: what deletes the selection of a view.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface DeleteProvider {
  void deleteElement(DataContext dataContext);

  boolean canDeleteElement(DataContext dataContext);
}
