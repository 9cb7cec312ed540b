// Stand-in for the IDE platform: the module a file or code element belongs to.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;

public final class ModuleUtilCore {
  private ModuleUtilCore() { }

  /** The project's only module when the file lies in the project; null otherwise (modules here have no roots). */
  public static Module findModuleForFile(VirtualFile file, Project project) {
    if (file == null || project == null) return null;
    Module[] modules = ModuleManager.getInstance(project).getModules();
    String base = project.getBasePath();
    if (modules.length != 1 || base == null || !file.getPath().startsWith(base)) return null;
    return modules[0];
  }

  public static Module findModuleForPsiElement(PsiElement element) {
    if (element == null) return null;
    PsiFileSystemItem item = element instanceof PsiFileSystemItem fsItem ? fsItem : element.getContainingFile();
    if (item == null) return null;
    Project project = element.getProject();
    return findModuleForFile(item.getVirtualFile(), project);
  }
}
