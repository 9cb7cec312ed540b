// Stand-in for the IDE platform: copy, cut and paste of the elements selected in a view. Copy and cut keep the
// elements until a paste; pasting files into a directory is not done here.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import javax.swing.JComponent;

public class CopyPasteDelegator {
  private static volatile PsiElement[] ourBuffer = PsiElement.EMPTY_ARRAY;
  private static volatile boolean ourCut;

  private final Project myProject;
  private final JComponent myComponent;

  public CopyPasteDelegator(Project project, JComponent component) {
    myProject = project;
    myComponent = component;
  }

  public Project getProject() { return myProject; }

  public JComponent getComponent() { return myComponent; }

  /** The elements the operations act on. */
  protected PsiElement[] getSelectedElements() { return PsiElement.EMPTY_ARRAY; }

  /** The elements copied or cut last, and whether they were cut. */
  public static PsiElement[] getBuffer() { return ourBuffer; }

  public static boolean isCut() { return ourCut; }

  public CopyProvider getCopyProvider() {
    return new CopyProvider() {
      @Override public void performCopy(DataContext dataContext) { ourBuffer = getSelectedElements(); ourCut = false; }
      @Override public boolean isCopyEnabled(DataContext dataContext) { return getSelectedElements().length > 0; }
    };
  }

  public CutProvider getCutProvider() {
    return new CutProvider() {
      @Override public void performCut(DataContext dataContext) { ourBuffer = getSelectedElements(); ourCut = true; }
      @Override public boolean isCutEnabled(DataContext dataContext) { return getSelectedElements().length > 0; }
    };
  }

  public PasteProvider getPasteProvider() {
    return new PasteProvider() {
      @Override public void performPaste(DataContext dataContext) { }
      @Override public boolean isPastePossible(DataContext dataContext) { return ourBuffer.length > 0; }
      @Override public boolean isPasteEnabled(DataContext dataContext) { return ourBuffer.length > 0; }
    };
  }
}
