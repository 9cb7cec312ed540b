// Stand-in for the IDE platform: a JavaScript expression that is assigned to (a definition).
package com.intellij.lang.javascript.psi;

public interface JSDefinitionExpression extends JSExpression, com.intellij.psi.PsiNamedElement {
  /** Whether the assignment declares the name (first assignment of a property). */
  default boolean isDeclaration() {
    return false;
  }
}
