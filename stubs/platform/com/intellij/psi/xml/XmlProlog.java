// Stand-in for the IDE platform: the prolog of an XML document.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlProlog extends PsiElement {
  XmlDoctype getDoctype();
}
