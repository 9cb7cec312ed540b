// Stand-in for the IDE platform: an extra action of a folder comparison that is handed the comparison's model.
package com.intellij.ide.diff;

public interface DirDiffModelHolder {
  void setModel(DirDiffModel model);
}
