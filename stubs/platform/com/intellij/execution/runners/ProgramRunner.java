// Stand-in for the IDE platform: starts run configurations of the kinds it can run, registered as "programRunner".
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.openapi.extensions.ExtensionPointName;

public interface ProgramRunner<Settings extends RunnerSettings> {
  ExtensionPointName<ProgramRunner<?>> PROGRAM_RUNNER_EP = ExtensionPointName.create("com.intellij.programRunner");

  String getRunnerId();

  boolean canRun(String executorId, RunProfile profile);

  void execute(ExecutionEnvironment environment) throws ExecutionException;
}
