// Stand-in for the IDE platform: what pastes into a view.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface PasteProvider {
  void performPaste(DataContext dataContext);

  boolean isPastePossible(DataContext dataContext);

  boolean isPasteEnabled(DataContext dataContext);
}
