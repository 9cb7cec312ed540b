// Stand-in for the IDE platform: a JavaScript expression.
package com.intellij.lang.javascript.psi;

public interface JSExpression extends JSElement {
}
