// Stand-in for the IDE platform: debugger helpers.
package com.intellij.xdebugger;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class XDebuggerUtil {
  private static final XDebuggerUtil ourInstance = new XDebuggerUtil();

  public static XDebuggerUtil getInstance() {
    return ourInstance;
  }

  /** The place at the offset of the file (its line from the file's document). */
  public XSourcePosition createPositionByOffset(VirtualFile file, int offset) {
    if (file == null) return null;
    Document document = FileDocumentManager.getInstance().getDocument(file);
    int line = document == null ? 0 : document.getLineNumber(offset);
    return new XSourcePosition() {
      @Override public int getLine() { return line; }

      @Override public int getOffset() { return offset; }

      @Override public VirtualFile getFile() { return file; }
    };
  }

  /** The code element at the offset of the file, or null. */
  public PsiElement findContextElement(VirtualFile virtualFile, int offset, com.intellij.openapi.project.Project project, boolean checkXml) {
    PsiFile file = com.intellij.psi.PsiManager.getInstance(project).findFile(virtualFile);
    return file == null ? null : file.findElementAt(offset);
  }

  /** The place of the element in its file, or null when it is in no file. */
  public XSourcePosition createPositionByElement(PsiElement element) {
    PsiFile psiFile = element == null ? null : element.getContainingFile();
    VirtualFile file = psiFile == null ? null : psiFile.getVirtualFile();
    if (file == null) return null;
    int offset = element.getTextOffset();
    Document document = FileDocumentManager.getInstance().getDocument(file);
    int line = document == null ? 0 : document.getLineNumber(offset);
    return new XSourcePosition() {
      @Override public int getLine() { return line; }

      @Override public int getOffset() { return offset; }

      @Override public VirtualFile getFile() { return file; }
    };
  }
}
