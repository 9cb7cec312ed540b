// Stand-in for the IDE platform: a pattern of files of the code model.
package com.intellij.patterns;

import com.intellij.psi.PsiFile;

public class PsiFilePattern<T extends PsiFile, Self extends PsiFilePattern<T, Self>> extends PsiElementPattern<T, Self> {
  protected PsiFilePattern(Class<T> aClass) {
    super(aClass);
  }
}
