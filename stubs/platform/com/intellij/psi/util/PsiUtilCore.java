// Stand-in for the IDE platform: code-model helpers.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;

public final class PsiUtilCore {
  private PsiUtilCore() { }

  /** The code model of the file or directory, or null when there is none. */
  public static PsiFileSystemItem findFileSystemItem(Project project, VirtualFile file) {
    if (project == null || file == null || !file.isValid()) return null;
    PsiManager manager = PsiManager.getInstance(project);
    return file.isDirectory() ? manager.findDirectory(file) : manager.findFile(file);
  }
}
