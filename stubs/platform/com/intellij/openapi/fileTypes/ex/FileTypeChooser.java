// Stand-in for the IDE platform.
package com.intellij.openapi.fileTypes.ex;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Asks which kind a file of unknown kind is; here the kind by its name is taken. */
public final class FileTypeChooser {
  private FileTypeChooser() { }

  public static FileType getKnownFileTypeOrAssociate(String fileName) {
    return FileTypeManager.getInstance().getFileTypeByFileName(fileName);
  }

  public static FileType getKnownFileTypeOrAssociate(VirtualFile file, Project project) {
    return FileTypeManager.getInstance().getFileTypeByFileName(file.getName());
  }
}
