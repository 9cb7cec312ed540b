// Stand-in for the IDE platform: a JavaScript call.
package com.intellij.lang.javascript.psi;

public interface JSCallExpression extends JSExpression {
  JSExpression getMethodExpression();
}
