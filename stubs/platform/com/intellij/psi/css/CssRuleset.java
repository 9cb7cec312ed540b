// Stand-in for the IDE platform: a CSS rule: selectors and a block of declarations.
package com.intellij.psi.css;

public interface CssRuleset extends CssElement {
  CssSelector[] getSelectors();

  CssDeclaration[] getDeclarations();
}
