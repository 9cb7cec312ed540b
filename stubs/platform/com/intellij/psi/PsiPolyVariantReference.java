// Stand-in for the IDE platform: a reference that may point to several elements.
package com.intellij.psi;

public interface PsiPolyVariantReference extends PsiReference {
}
