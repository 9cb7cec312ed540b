// Stand-in for the IDE platform: an extension that attaches extra data of its own to virtual files.
package com.intellij.openapi.vfs;

public interface VirtualFileCustomDataProvider<TData> {
  /** The id the data is sent and looked up under. */
  String getId();

  /** The code model of [file], or null when there is none or it can't be read now. */
  static com.intellij.psi.PsiFile getPsiFileSafe(VirtualFile file, com.intellij.openapi.project.Project project) {
    if (project.isDisposed() || !file.isValid()) return null;
    return com.intellij.psi.PsiManager.getInstance(project).findFile(file);
  }
}
