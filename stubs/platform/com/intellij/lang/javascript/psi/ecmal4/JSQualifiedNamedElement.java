// Stand-in for the IDE platform: a JavaScript element with a qualified name (function, class ...).
package com.intellij.lang.javascript.psi.ecmal4;

import com.intellij.psi.PsiNamedElement;

public interface JSQualifiedNamedElement extends PsiNamedElement {
  String getQualifiedName();
}
