// Stand-in for the IDE platform: thrown when a running process (a task, a read action) is cancelled.
package com.intellij.openapi.progress;

import com.intellij.openapi.diagnostic.ControlFlowException;

public class ProcessCanceledException extends RuntimeException implements ControlFlowException {
  public ProcessCanceledException() {
  }

  public ProcessCanceledException(Throwable cause) {
    super(cause);
  }
}
