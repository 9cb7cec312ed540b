// Stand-in for the IDE platform: what one start of a run profile is made of: project, profile and executor.
package com.intellij.execution.runners;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.openapi.project.Project;

public class ExecutionEnvironment {
  private final Executor myExecutor;
  private final RunProfile myRunProfile;
  private final Project myProject;

  public ExecutionEnvironment(Executor executor, RunProfile runProfile, Project project) {
    myExecutor = executor;
    myRunProfile = runProfile;
    myProject = project;
  }

  public Executor getExecutor() { return myExecutor; }

  public RunProfile getRunProfile() { return myRunProfile; }

  public Project getProject() { return myProject; }
}
