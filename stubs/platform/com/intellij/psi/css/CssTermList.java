// Stand-in for the IDE platform: the value of a declaration, as terms.
package com.intellij.psi.css;

public interface CssTermList extends CssElement {
  CssTerm[] getTerms();
}
