// Stand-in for the IDE platform: the parameter list of a function in JavaScript.
package com.intellij.lang.javascript.psi;

public interface JSParameterList extends JSElement {
}
