// Stand-in for the IDE platform: makes pointers to code elements (here they hold the element).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class SmartPointerManager {
  private static final SmartPointerManager ourInstance = new SmartPointerManager();

  /**
   * One shared manager whatever the project, unlike the platform's manager for each project.
   */
  public static SmartPointerManager getInstance(Project project) {
    return ourInstance;
  }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    return new SmartPsiElementPointer<E>() {
      @Override
      public E getElement() {
        return element.isValid() ? element : null;
      }

      @Override
      public VirtualFile getVirtualFile() {
        PsiFile file = element.getContainingFile();
        return file == null ? null : file.getVirtualFile();
      }
    };
  }
}
