package com.intellij.ide.remote;

import com.intellij.ide.AppLifecycleListener;

import java.util.List;

/** Runs its runnable once the application frame is created. */
public final class RunnableLifecycleListener implements AppLifecycleListener {
  private final Runnable runnable;

  public RunnableLifecycleListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appFrameCreated(List<String> commandLineArgs) {
    runnable.run();
  }
}
