// Stand-in for the IDE platform: a property declaration "name: value".
package com.intellij.psi.css;

import com.intellij.psi.PsiNamedElement;

public interface CssDeclaration extends CssElement, PsiNamedElement {
  String getPropertyName();

  CssTermList getValue();

  boolean isShorthandProperty();

  /** The longhand properties a shorthand stands for. */
  String[] expandShorthandProperty();

  /** The value the shorthand gives to one of its longhand properties, or null. */
  String[] getShorthandValue(String propertyName);
}
