// Stand-in for the IDE platform: what cuts the selection of a view.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface CutProvider {
  void performCut(DataContext dataContext);

  boolean isCutEnabled(DataContext dataContext);

  default boolean isCutVisible(DataContext dataContext) { return true; }
}
