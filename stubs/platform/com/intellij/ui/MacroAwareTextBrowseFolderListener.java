// Stand-in for the IDE platform: a browse listener of a path field whose text may hold path macros ($PROJECT_DIR$).
package com.intellij.ui;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextBrowseFolderListener;

public class MacroAwareTextBrowseFolderListener extends TextBrowseFolderListener {
  public MacroAwareTextBrowseFolderListener(FileChooserDescriptor descriptor, Project project) {
    super(descriptor, project);
  }
}
