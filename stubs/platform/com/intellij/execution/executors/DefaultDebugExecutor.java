// Stand-in for the IDE platform: the executor that debugs a configuration.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;

public class DefaultDebugExecutor implements Executor {
  public static final String EXECUTOR_ID = "Debug";

  @Override
  public String getId() {
    return EXECUTOR_ID;
  }
}
