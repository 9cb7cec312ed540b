// Stand-in for the IDE platform: an element name (or *) with its suffixes (.class, #id, [attr], :pseudo).
package com.intellij.psi.css;

public interface CssSimpleSelector extends CssElement {
  String getElementName();

  boolean isUniversalSelector();

  CssSelectorSuffix[] getSelectorSuffixes();
}
