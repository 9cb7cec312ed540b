// Stand-in for the IDE platform: a JavaScript statement.
package com.intellij.lang.javascript.psi;

public interface JSStatement extends JSElement {
}
