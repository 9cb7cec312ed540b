// Stand-in for the IDE platform: a set of code style settings; here one set of indent options for every file.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Processor;

public class CodeStyleSettings {
  private final CommonCodeStyleSettings.IndentOptions myIndentOptions = new CommonCodeStyleSettings.IndentOptions();

  public CommonCodeStyleSettings.IndentOptions getIndentOptionsByFile(Project project, VirtualFile file, TextRange formatRange,
                                                                      boolean ignoreDocOptions,
                                                                      Processor<?> providerProcessor) {
    return myIndentOptions;
  }
}
