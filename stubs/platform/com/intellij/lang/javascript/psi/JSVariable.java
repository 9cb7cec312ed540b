// Stand-in for the IDE platform: a JavaScript variable.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiNamedElement;

public interface JSVariable extends JSElement, PsiNamedElement {
  default JSExpression getInitializer() {
    return null;
  }

  default JSExpression getInitializerOrStub() {
    return getInitializer();
  }

  /** Whether it is declared in a function (not global). */
  default boolean isLocal() {
    return true;
  }
}
