// Stand-in for the IDE platform: what copies the selection of a view.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface CopyProvider {
  void performCopy(DataContext dataContext);

  boolean isCopyEnabled(DataContext dataContext);

  default boolean isCopyVisible(DataContext dataContext) { return true; }
}
