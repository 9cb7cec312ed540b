// Stand-in for the IDE platform: a JavaScript function written as an expression (lambda).
package com.intellij.lang.javascript.psi;

public interface JSFunctionExpression extends JSFunction, JSExpression {
}
