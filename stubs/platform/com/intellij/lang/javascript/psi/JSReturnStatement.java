// Stand-in for the IDE platform: a JavaScript return statement.
package com.intellij.lang.javascript.psi;

public interface JSReturnStatement extends JSStatement {
  JSExpression getExpression();
}
