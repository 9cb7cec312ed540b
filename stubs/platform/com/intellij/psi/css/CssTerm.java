// Stand-in for the IDE platform: one term of a declaration's value.
package com.intellij.psi.css;

public interface CssTerm extends CssElement {
  CssTermType getTermType();
}
