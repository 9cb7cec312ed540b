// Stand-in for the IDE platform: a parameter of a JavaScript function.
package com.intellij.lang.javascript.psi;

public interface JSParameter extends JSVariable {
}
