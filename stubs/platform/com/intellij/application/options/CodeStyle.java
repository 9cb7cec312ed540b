// Stand-in for the IDE platform: access to the code style settings that apply to a file.
package com.intellij.application.options;

import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;

public final class CodeStyle {
  private static final CodeStyleSettings ourSettings = new CodeStyleSettings();

  private CodeStyle() {
  }

  public static CodeStyleSettings getSettings(PsiFile file) {
    return ourSettings;
  }
}
