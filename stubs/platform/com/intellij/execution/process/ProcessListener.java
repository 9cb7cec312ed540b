// Stand-in for the IDE platform: hears a process start, print and end.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

import java.util.EventListener;

public interface ProcessListener extends EventListener {
  default void startNotified(ProcessEvent event) {
  }

  default void processTerminated(ProcessEvent event) {
  }

  default void onTextAvailable(ProcessEvent event, Key<?> outputType) {
  }
}
