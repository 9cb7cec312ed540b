// Stand-in for the IDE platform: walks of the code model tree.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class PsiTreeUtil {
  private PsiTreeUtil() {
  }

  /** The element itself when not strict and of the class, else the nearest ancestor of the class. */
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    if (!strict && aClass.isInstance(element)) return aClass.cast(element);
    return getParentOfType(element, aClass);
  }

  /** The nearest strict ancestor of the class, stopping at the file. */
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    if (element == null || element instanceof PsiFile) return null;
    for (PsiElement parent = element.getParent(); parent != null; parent = parent.getParent()) {
      if (aClass.isInstance(parent)) return aClass.cast(parent);
      if (parent instanceof PsiFile) return null;
    }
    return null;
  }

  /** The deepest first child under the element (the element itself when it has no children). */
  public static PsiElement firstChild(PsiElement element) {
    PsiElement child = element;
    while (child.getFirstChild() != null) child = child.getFirstChild();
    return child;
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }
}
