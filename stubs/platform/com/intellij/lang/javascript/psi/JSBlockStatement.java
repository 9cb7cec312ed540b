// Stand-in for the IDE platform: a block of statements in JavaScript.
package com.intellij.lang.javascript.psi;

public interface JSBlockStatement extends JSStatement {
}
