// Stand-in for the IDE platform: a JavaScript call.
package com.intellij.lang.javascript.psi;

public interface JSCallExpression extends JSExpression {
  JSExpression getMethodExpression();

  default com.intellij.psi.PsiElement getArgumentList() {
    return null;
  }

  /** Whether it calls require(...) to load a module. */
  default boolean isRequireCall() {
    JSExpression method = getMethodExpression();
    return method != null && "require".equals(method.getText());
  }
}
