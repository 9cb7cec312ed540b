// Stand-in for the IDE platform: a CSS file of the code model.
package com.intellij.psi.css;

import com.intellij.psi.PsiFile;

public interface CssFile extends PsiFile {
  CssRuleset[] getRulesets();
}
