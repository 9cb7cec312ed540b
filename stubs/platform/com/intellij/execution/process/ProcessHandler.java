// Stand-in for the IDE platform: a running process: its start, end and output, told to listeners.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProcessHandler {
  private final List<ProcessListener> myListeners = new CopyOnWriteArrayList<>();
  private volatile boolean myStarted;
  private volatile boolean myTerminated;
  private volatile boolean myTerminating;

  protected abstract void destroyProcessImpl();

  protected abstract void detachProcessImpl();

  public abstract boolean detachIsDefault();

  public abstract OutputStream getProcessInput();

  public void startNotify() {
    myStarted = true;
    for (ProcessListener listener : myListeners) listener.startNotified(new ProcessEvent(this));
  }

  public boolean isStartNotified() {
    return myStarted;
  }

  public void destroyProcess() {
    // Each call runs destroyProcessImpl here, even after termination, with no state check; the
    // platform handler moves to terminating only once.
    myTerminating = true;
    destroyProcessImpl();
  }

  public void detachProcess() {
    myTerminating = true;
    detachProcessImpl();
  }

  public boolean isProcessTerminated() {
    return myTerminated;
  }

  public boolean isProcessTerminating() {
    return myTerminating && !myTerminated;
  }

  protected void notifyProcessTerminated(int exitCode) {
    myTerminated = true;
    for (ProcessListener listener : myListeners) listener.processTerminated(new ProcessEvent(this, null, exitCode));
  }

  protected void notifyProcessDetached() {
    notifyProcessTerminated(0);
  }

  public void notifyTextAvailable(String text, Key<?> outputType) {
    for (ProcessListener listener : myListeners) listener.onTextAvailable(new ProcessEvent(this, text, 0), outputType);
  }

  public void addProcessListener(ProcessListener listener) {
    myListeners.add(listener);
  }

  public void removeProcessListener(ProcessListener listener) {
    myListeners.remove(listener);
  }
}
