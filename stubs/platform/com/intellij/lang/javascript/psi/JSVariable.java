// Stand-in for the IDE platform: a JavaScript variable.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiNamedElement;

public interface JSVariable extends JSElement, PsiNamedElement {
}
