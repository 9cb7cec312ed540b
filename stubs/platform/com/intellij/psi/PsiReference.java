// Stand-in for the IDE platform: a reference from code to the element it names.
package com.intellij.psi;

public interface PsiReference {
  /** The element the reference points to, or null. */
  PsiElement resolve();
}
