// Stand-in for the IDE platform: a console that shows text of a run.
package com.intellij.execution.ui;

public interface ConsoleView extends ExecutionConsole {
  void print(String text, ConsoleViewContentType contentType);

  default void clear() {
  }
}
