// Stand-in for the IDE platform: opens folder comparisons. There is no window here: a comparison
// hands its model to the extra actions and ends at once, running the closing callback.
package com.intellij.openapi.diff;

import com.intellij.ide.diff.DiffElement;
import com.intellij.ide.diff.DirDiffModel;
import com.intellij.ide.diff.DirDiffModelHolder;
import com.intellij.ide.diff.DirDiffSettings;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;

public abstract class DirDiffManager {
  public static DirDiffManager getInstance(Project project) {
    return new DirDiffManager() { };
  }

  /** Two folders (containers) can be compared. */
  public boolean canShow(DiffElement dir1, DiffElement dir2) {
    return dir1 != null && dir2 != null && dir1.isContainer() && dir2.isContainer();
  }

  public void showDiff(DiffElement dir1, DiffElement dir2, DirDiffSettings settings, Runnable onWindowClosing) {
    DirDiffModel model = new DirDiffModel() {
      @Override
      public DirDiffSettings getSettings() { return settings; }

      @Override
      public void reloadModel(boolean userForced) { }
    };
    for (AnAction action : settings.getExtraActions()) {
      if (action instanceof DirDiffModelHolder) ((DirDiffModelHolder)action).setModel(model);
    }
    if (onWindowClosing != null) onWindowClosing.run();
  }
}
