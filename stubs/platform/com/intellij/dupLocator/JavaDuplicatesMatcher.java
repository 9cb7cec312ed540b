// Stand-in for the IDE platform: matches Java fragments against a main one and extracts a method
// from them. There is no Java code model here, so fragments never match.
package com.intellij.dupLocator;

import com.intellij.psi.PsiElement;

import java.util.List;

public class JavaDuplicatesMatcher {
  private final PsiElement[] myMainElements;
  private final List<PsiElement[]> myDuplicates;

  public JavaDuplicatesMatcher(PsiElement[] mainElements, List<PsiElement[]> duplicates) {
    myMainElements = mainElements;
    myDuplicates = duplicates;
  }

  public boolean compare() {
    return false;
  }

  public void extract() {
  }
}
