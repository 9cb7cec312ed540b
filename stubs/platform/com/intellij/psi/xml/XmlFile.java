// Stand-in for the IDE platform: an XML or HTML file of the code model.
package com.intellij.psi.xml;

import com.intellij.psi.PsiFile;

public interface XmlFile extends PsiFile {
  XmlDocument getDocument();
}
