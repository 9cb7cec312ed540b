// Stand-in for the IDE platform: a kind of file (name, description, default extension, binary or text).
package com.intellij.openapi.fileTypes;

import org.jetbrains.annotations.NotNull;

public interface FileType {
  @NotNull String getName();

  default @NotNull String getDescription() {
    return getName();
  }

  default @NotNull String getDefaultExtension() {
    return "";
  }

  default boolean isBinary() {
    return false;
  }

  default boolean isReadOnly() {
    return false;
  }

  default javax.swing.Icon getIcon() {
    return javax.swing.UIManager.getIcon(isBinary() ? "FileView.hardDriveIcon" : "FileView.fileIcon");
  }
}
