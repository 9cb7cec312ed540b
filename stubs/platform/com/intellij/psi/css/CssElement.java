// Stand-in for the IDE platform: an element of a CSS file.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

public interface CssElement extends PsiElement {
}
