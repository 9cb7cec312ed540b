// Stand-in for the IDE platform: a <!DOCTYPE ...> declaration.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlDoctype extends PsiElement {
  PsiElement getDtdUrlElement();

  String getPublicId();
}
