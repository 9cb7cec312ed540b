// Stand-in for the IDE platform: a console with an input line in a language.
package com.intellij.execution.console;

import com.intellij.execution.ui.ConsoleView;

public interface LanguageConsoleView extends ConsoleView {
  void setConsoleEditorEnabled(boolean enabled);

  /** The Swing component of the console. */
  default javax.swing.JComponent getComponent() {
    return null;
  }

  /** The file of the input line. */
  default com.intellij.psi.PsiFile getFile() {
    return null;
  }

  /** The editor showing what was printed. */
  default com.intellij.openapi.editor.Editor getHistoryViewer() {
    return null;
  }
}
