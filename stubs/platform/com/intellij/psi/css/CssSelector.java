// Stand-in for the IDE platform: one selector of a rule: simple selectors joined by combinators.
package com.intellij.psi.css;

public interface CssSelector extends CssElement {
  enum Combinator {DESCENDANT, CHILD, SIBLING, FOLLOWING_SIBLING}

  CssSimpleSelector[] getSimpleSelectors();

  Combinator[] getCombinators();
}
