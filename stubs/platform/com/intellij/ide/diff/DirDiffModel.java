// Stand-in for the IDE platform: the model behind a folder-comparison window.
package com.intellij.ide.diff;

public interface DirDiffModel {
  DirDiffSettings getSettings();

  void reloadModel(boolean userForced);
}
