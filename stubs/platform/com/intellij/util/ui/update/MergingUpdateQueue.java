// Stand-in for the IDE platform: a queue that runs tasks after a quiet time span, keeping only the last task
// of each identity.
package com.intellij.util.ui.update;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.Timer;

public class MergingUpdateQueue implements Disposable {
  public static final JComponent ANY_COMPONENT = new JComponent() { };

  private final String myName;
  private final Map<Object, Update> myPending = new LinkedHashMap<>();
  private final Timer myTimer;
  private boolean myRestartTimerOnAdd;
  private boolean myDisposed;

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    this(name, mergingTimeSpan, isActive, modalityStateComponent, null);
  }

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent,
                            Disposable parent) {
    this(name, mergingTimeSpan, isActive, modalityStateComponent, parent, null, true);
  }

  /**
   * This stub ignores isActive, both components and executeInDispatchThread, and starts gathering
   * at once; in the platform a queue made inactive holds its updates until it is activated.
   */
  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent,
                            Disposable parent, JComponent activationComponent, boolean executeInDispatchThread) {
    myName = name;
    myTimer = new Timer(mergingTimeSpan, e -> flush());
    myTimer.setRepeats(false);
    if (parent != null) Disposer.register(parent, this);
  }

  public void setRestartTimerOnAdd(boolean restart) { myRestartTimerOnAdd = restart; }

  /** How long (ms) updates are gathered before they run. */
  public int getMergingTimeSpan() {
    return myTimer.getInitialDelay();
  }

  public void setMergingTimeSpan(int timeSpan) {
    myTimer.setInitialDelay(timeSpan);
    myTimer.setDelay(timeSpan);
  }

  public void queue(Update update) {
    if (myDisposed) return;
    synchronized (myPending) {
      for (Update pending : myPending.values()) {
        if (pending.canEat(update)) return;
      }
      myPending.values().removeIf(update::canEat);
      myPending.remove(update.getIdentity());
      myPending.put(update.getIdentity(), update);
    }
    if (myRestartTimerOnAdd) myTimer.restart(); else if (!myTimer.isRunning()) myTimer.start();
  }

  /** Drops the pending tasks without running them. */
  public void cancelAllUpdates() {
    synchronized (myPending) { myPending.clear(); }
  }

  /** Runs the pending tasks now, skipping disposed ones. */
  public void flush() {
    List<Update> updates;
    synchronized (myPending) {
      updates = new ArrayList<>(myPending.values());
      myPending.clear();
    }
    for (Update update : updates) {
      if (!myDisposed && !update.isDisposed()) update.run();
    }
  }

  @Override public void dispose() {
    myDisposed = true;
    myTimer.stop();
    synchronized (myPending) { myPending.clear(); }
  }

  @Override public String toString() { return myName; }
}
