// Stand-in for the IDE platform: copy, cut and paste of the elements selected in a view. Copy and cut put the
// elements on PsiCopyPasteManager's clipboard; pasting files into a directory is not done here.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import javax.swing.JComponent;

public class CopyPasteDelegator {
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

  public CopyProvider getCopyProvider() {
    return new CopyProvider() {
      @Override public void performCopy(DataContext dataContext) { PsiCopyPasteManager.getInstance().setElements(getSelectedElements(), true); }
      @Override public boolean isCopyEnabled(DataContext dataContext) { return getSelectedElements().length > 0; }
    };
  }

  public CutProvider getCutProvider() {
    return new CutProvider() {
      @Override public void performCut(DataContext dataContext) { PsiCopyPasteManager.getInstance().setElements(getSelectedElements(), false); }
      @Override public boolean isCutEnabled(DataContext dataContext) { return getSelectedElements().length > 0; }
    };
  }

  private static boolean hasElementsToPaste() {
    PsiElement[] elements = PsiCopyPasteManager.getInstance().getElements(null);
    return elements != null && elements.length > 0;
  }

  public PasteProvider getPasteProvider() {
    return new PasteProvider() {
      @Override public void performPaste(DataContext dataContext) { }
      @Override public boolean isPastePossible(DataContext dataContext) { return hasElementsToPaste(); }
      @Override public boolean isPasteEnabled(DataContext dataContext) { return hasElementsToPaste(); }
    };
  }
}
