package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextBrowseFolderListener;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Picks the local folder a server is mounted at and puts its system-dependent path in the field. */
public class BrowseMountedFolderActionListener extends TextBrowseFolderListener {
  public BrowseMountedFolderActionListener(@NotNull FileChooserDescriptor descriptor, @Nullable Project project) {
    super(descriptor, project);
  }

  @NotNull
  @Override
  protected String chosenFileToResultingText(@NotNull VirtualFile chosenFile) {
    return FileUtil.toSystemDependentName(chosenFile.getPath());
  }
}
