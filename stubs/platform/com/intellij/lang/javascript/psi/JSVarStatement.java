// Stand-in for the IDE platform: a var, let or const statement in JavaScript.
package com.intellij.lang.javascript.psi;

public interface JSVarStatement extends JSStatement {
}
