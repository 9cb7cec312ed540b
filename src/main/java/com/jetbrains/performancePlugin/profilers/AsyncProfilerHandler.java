package com.jetbrains.performancePlugin.profilers;

import org.jetbrains.annotations.NotNull;

/**
 * The async profiler is an outside program run with the parameters chosen in
 * ConfigureAsyncRunParametersDialog; this holds whether it runs and with what.
 */
public final class AsyncProfilerHandler {
  private static final AsyncProfilerHandler ourInstance = new AsyncProfilerHandler();

  private volatile boolean myProfilingStarted;
  private volatile String myParameters = "";

  @NotNull
  public static AsyncProfilerHandler getInstance() {
    return ourInstance;
  }

  public boolean isProfilingStarted() {
    return myProfilingStarted;
  }

  public void startProfiling(@NotNull String parameters) {
    myParameters = parameters;
    myProfilingStarted = true;
  }

  public void stopProfiling() {
    myProfilingStarted = false;
  }

  @NotNull
  public String getParameters() {
    return myParameters;
  }
}
