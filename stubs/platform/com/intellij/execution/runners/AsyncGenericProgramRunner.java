// Stand-in for the IDE platform: a program runner that first prepares (asynchronously) and then starts the run.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.RunProfileStarter;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

public abstract class AsyncGenericProgramRunner<Settings extends RunnerSettings> implements ProgramRunner<Settings> {
  protected abstract Promise<RunProfileStarter> prepare(ExecutionEnvironment environment, RunProfileState state) throws ExecutionException;

  /** The state of the environment's run profile; none by default. */
  protected RunProfileState getState(ExecutionEnvironment environment) {
    return null;
  }

  @Override
  public void execute(ExecutionEnvironment environment) throws ExecutionException {
    execute(environment, getState(environment));
  }

  /** Prepares, then starts with the starter the preparation gives (none: nothing to start); the promise gives the run's view. */
  public Promise<RunContentDescriptor> execute(ExecutionEnvironment environment, RunProfileState state) throws ExecutionException {
    AsyncPromise<RunContentDescriptor> result = new AsyncPromise<>();
    prepare(environment, state)
      .onSuccess(starter -> {
        try {
          result.setResult(starter == null ? null : starter.execute(state, environment));
        }
        catch (Throwable e) {
          result.setError(e);
        }
      })
      .onError(result::setError);
    return result;
  }
}
