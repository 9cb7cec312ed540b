// Stand-in for the IDE platform: a console with an input line in a language.
package com.intellij.execution.console;

import com.intellij.execution.ui.ConsoleView;

public interface LanguageConsoleView extends ConsoleView {
  void setConsoleEditorEnabled(boolean enabled);
}
