// Stand-in for the IDE platform: a pattern of XML (and HTML) files.
package com.intellij.patterns;

import com.intellij.psi.xml.XmlFile;

public class XmlFilePattern<Self extends XmlFilePattern<Self>> extends PsiFilePattern<XmlFile, Self> {
  public XmlFilePattern() {
    super(XmlFile.class);
  }

  public static class Capture extends XmlFilePattern<Capture> {
  }
}
