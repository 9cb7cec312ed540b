// Stand-in for the IDE platform.
package com.intellij.ide.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Opens files in editors at an offset. */
public abstract class PsiNavigationSupport {
  private static final PsiNavigationSupport INSTANCE = new PsiNavigationSupport() { };

  public static PsiNavigationSupport getInstance() { return INSTANCE; }

  /** Something that opens the file at the offset when navigated to. */
  public Navigatable createNavigatable(Project project, VirtualFile file, int offset) {
    return requestFocus -> new com.intellij.openapi.fileEditor.OpenFileDescriptor(project, file, offset).navigate(requestFocus);
  }

  public interface Navigatable {
    void navigate(boolean requestFocus);
  }
}
