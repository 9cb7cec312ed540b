// Stand-in for the IDE platform: a JavaScript function.
package com.intellij.lang.javascript.psi;

import com.intellij.lang.javascript.psi.ecmal4.JSQualifiedNamedElement;

public interface JSFunction extends JSElement, JSQualifiedNamedElement {
}
