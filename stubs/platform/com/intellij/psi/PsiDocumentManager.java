// Stand-in for the IDE platform: links documents and the code trees (PSI) of their files.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiDocumentManager {
  private final Project myProject;

  private PsiDocumentManager(Project project) {
    myProject = project;
  }

  public static PsiDocumentManager getInstance(Project project) {
    return new PsiDocumentManager(project);
  }

  public PsiFile getPsiFile(Document document) {
    VirtualFile file = FileDocumentManager.getInstance().getFile(document);
    return file == null ? null : PsiManager.getInstance(myProject).findFile(file);
  }

  public Document getDocument(PsiFile file) {
    VirtualFile virtualFile = file.getVirtualFile();
    return virtualFile == null ? null : FileDocumentManager.getInstance().getDocument(virtualFile);
  }

  /** Documents and trees are always in step here. */
  public void commitAllDocuments() {
  }
}
