// Stand-in for the IDE platform: a suffix of a simple selector.
package com.intellij.psi.css;

import com.intellij.psi.PsiNamedElement;

public interface CssSelectorSuffix extends CssElement, PsiNamedElement {
}
