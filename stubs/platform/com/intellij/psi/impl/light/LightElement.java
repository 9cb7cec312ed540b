// Stand-in for the IDE platform: a code element made in memory, not read from a file.
package com.intellij.psi.impl.light;

import com.intellij.psi.PsiElement;

public abstract class LightElement implements PsiElement {
}
