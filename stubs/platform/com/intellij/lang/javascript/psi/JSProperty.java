// Stand-in for the IDE platform: a property of a JavaScript object literal.
package com.intellij.lang.javascript.psi;

public interface JSProperty extends JSElement, com.intellij.psi.PsiNamedElement {
  default JSExpression getValue() {
    return null;
  }

  /** The function the property's value is, or null. */
  default JSFunction tryGetFunctionInitializer() {
    JSExpression value = getValue();
    return value instanceof JSFunction ? (JSFunction)value : null;
  }
}
