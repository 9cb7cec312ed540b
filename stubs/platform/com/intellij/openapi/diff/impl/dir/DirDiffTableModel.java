// Stand-in for the IDE platform: the table model of a folder-comparison window.
package com.intellij.openapi.diff.impl.dir;

import com.intellij.ide.diff.DirDiffModel;

public abstract class DirDiffTableModel implements DirDiffModel {
  private volatile boolean myUpdating;

  /** True while the model reloads the two sides. */
  public boolean isUpdating() { return myUpdating; }

  protected void setUpdating(boolean updating) { myUpdating = updating; }
}
