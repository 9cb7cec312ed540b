// Stand-in for the IDE platform: the document of an XML file.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlDocument extends PsiElement {
  XmlProlog getProlog();
}
