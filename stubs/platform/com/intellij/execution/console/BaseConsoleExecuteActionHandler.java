// Stand-in for the IDE platform: runs what the user typed into a console's input line.
package com.intellij.execution.console;

public abstract class BaseConsoleExecuteActionHandler {
  private final boolean myPreserveMarkup;

  protected BaseConsoleExecuteActionHandler(boolean preserveMarkup) {
    myPreserveMarkup = preserveMarkup;
  }

  public boolean isEmptyCommandExecutionAllowed() {
    return true;
  }

  protected void beforeExecution(LanguageConsoleView console) {
  }

  protected abstract void execute(String text, LanguageConsoleView console);

  /** Runs the text typed into the console (blank text only when allowed). */
  public void runExecuteAction(LanguageConsoleView console, String text) {
    if (!isEmptyCommandExecutionAllowed() && text.trim().isEmpty()) return;
    beforeExecution(console);
    execute(text, console);
  }
}
