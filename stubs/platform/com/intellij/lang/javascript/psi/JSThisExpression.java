// Stand-in for the IDE platform: the JavaScript this expression.
package com.intellij.lang.javascript.psi;

public interface JSThisExpression extends JSExpression {
}
