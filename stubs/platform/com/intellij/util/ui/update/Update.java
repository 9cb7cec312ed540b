// Stand-in for the IDE platform: a task for a merging queue; tasks of equal identity replace each other.
package com.intellij.util.ui.update;

public abstract class Update implements Runnable {
  private final Object myIdentity;

  public Update(Object identity) {
    myIdentity = identity;
  }

  public Object getIdentity() { return myIdentity; }

  public boolean isDisposed() { return false; }
}
