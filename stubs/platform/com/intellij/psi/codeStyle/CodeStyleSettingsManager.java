// Stand-in for the IDE platform: the code style settings of a project.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;

public class CodeStyleSettingsManager {
  private static final CodeStyleSettingsManager INSTANCE = new CodeStyleSettingsManager();

  public static CodeStyleSettingsManager getInstance(Project project) {
    return INSTANCE;
  }

  /** Tells editors that code style settings changed; there are no listeners here. */
  public void notifyCodeStyleSettingsChanged() {
  }
}
