// Stand-in for the IDE platform: a task for a merging queue; tasks of equal identity replace each other.
package com.intellij.util.ui.update;

public abstract class Update implements Runnable {
  private final Object myIdentity;

  public Update(Object identity) {
    myIdentity = identity;
  }

  public Object getIdentity() { return myIdentity; }

  public boolean isDisposed() { return false; }

  /** Whether this task makes [update] unneeded (then a queue drops [update]). */
  public boolean canEat(Update update) { return false; }

  /** A task of [identity] that runs [runnable]. */
  public static Update create(Object identity, Runnable runnable) {
    return new Update(identity) {
      @Override
      public void run() { runnable.run(); }
    };
  }
}
