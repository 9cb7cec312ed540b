// Stand-in for the IDE platform: an executor that runs tasks on the Swing event thread.
package com.intellij.util.concurrency;

import java.awt.EventQueue;
import java.util.concurrent.Executor;

public final class EdtExecutorService implements Executor {
  private static final EdtExecutorService INSTANCE = new EdtExecutorService();

  public static EdtExecutorService getInstance() {
    return INSTANCE;
  }

  @Override
  public void execute(Runnable command) {
    EventQueue.invokeLater(command);
  }
}
