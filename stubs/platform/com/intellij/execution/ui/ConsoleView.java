// Stand-in for the IDE platform: a console that shows text of a run.
package com.intellij.execution.ui;

public interface ConsoleView extends ExecutionConsole {
  void print(String text, ConsoleViewContentType contentType);

  default void clear() {
  }

  /** The length of the text printed so far. */
  default int getContentSize() {
    return 0;
  }

  /** Prints what the process prints. */
  default void attachToProcess(com.intellij.execution.process.ProcessHandler processHandler) {
    processHandler.addProcessListener(new com.intellij.execution.process.ProcessListener() {
      @Override
      public void onTextAvailable(com.intellij.execution.process.ProcessEvent event, com.intellij.openapi.util.Key<?> outputType) {
        print(event.getText(), com.intellij.execution.process.ProcessOutputTypes.STDERR == outputType ? ConsoleViewContentType.ERROR_OUTPUT : ConsoleViewContentType.NORMAL_OUTPUT);
      }
    });
  }
}
