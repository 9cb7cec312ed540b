// Stand-in for the IDE platform: the end of a piece of work, with callbacks run once it is done.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.List;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback().setDone();
  public static final ActionCallback REJECTED = new ActionCallback().setRejected();

  private boolean myRejected;
  private final List<Runnable> myOnRejected = new ArrayList<>();

  /** Ends the work as failed: the rejection callbacks run, the done ones never do. */
  public ActionCallback setRejected() {
    List<Runnable> toRun;
    synchronized (this) {
      if (myDone || myRejected) return this;
      myRejected = true;
      toRun = new ArrayList<>(myOnRejected);
      myOnRejected.clear();
    }
    toRun.forEach(Runnable::run);
    return this;
  }

  public synchronized boolean isRejected() {
    return myRejected;
  }

  /** Runs now if rejected, otherwise when rejected. */
  public ActionCallback doWhenRejected(Runnable runnable) {
    synchronized (this) {
      if (!myRejected) {
        myOnRejected.add(runnable);
        return this;
      }
    }
    runnable.run();
    return this;
  }

  private boolean myDone;
  private final List<Runnable> myOnDone = new ArrayList<>();

  public synchronized boolean isDone() {
    return myDone;
  }

  public ActionCallback setDone() {
    List<Runnable> toRun;
    synchronized (this) {
      if (myDone || myRejected) return this;
      myDone = true;
      toRun = new ArrayList<>(myOnDone);
      myOnDone.clear();
    }
    toRun.forEach(Runnable::run);
    return this;
  }

  /** Runs now if done, otherwise when done. */
  public ActionCallback doWhenDone(Runnable runnable) {
    synchronized (this) {
      if (!myDone) {
        myOnDone.add(runnable);
        return this;
      }
    }
    runnable.run();
    return this;
  }
}
