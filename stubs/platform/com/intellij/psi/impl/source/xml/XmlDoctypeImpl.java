// Stand-in for the IDE platform: a <!DOCTYPE ...> with its public id and DTD URL.
package com.intellij.psi.impl.source.xml;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlDoctype;

public class XmlDoctypeImpl implements XmlDoctype {
  private final String myPublicId;
  private final PsiElement myDtdUrlElement;

  public XmlDoctypeImpl(String publicId, PsiElement dtdUrlElement) {
    myPublicId = publicId;
    myDtdUrlElement = dtdUrlElement;
  }

  @Override
  public PsiElement getDtdUrlElement() {
    return myDtdUrlElement;
  }

  @Override
  public String getPublicId() {
    return myPublicId;
  }

  /** The child node playing the role; none is kept here. */
  public ASTNode findChildByRole(int role) {
    return null;
  }
}
