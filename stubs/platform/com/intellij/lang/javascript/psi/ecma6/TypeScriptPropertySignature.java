// Stand-in for the IDE platform: a property declared in a TypeScript interface or type.
package com.intellij.lang.javascript.psi.ecma6;

public interface TypeScriptPropertySignature extends com.intellij.lang.javascript.psi.JSElement, com.intellij.psi.PsiNamedElement {
}
