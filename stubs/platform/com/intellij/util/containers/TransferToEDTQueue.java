// Stand-in for the IDE platform: a queue whose items are processed on the event dispatch thread.
package com.intellij.util.containers;

import javax.swing.SwingUtilities;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Predicate;

public class TransferToEDTQueue<T> {
  private final String myName;
  private final Predicate<? super T> myProcessor;
  private final Queue<T> myQueue = new ArrayDeque<>();
  private boolean myScheduled;

  public TransferToEDTQueue(String name, Predicate<? super T> processor) {
    myName = name;
    myProcessor = processor;
  }

  /** A queue that runs the offered runnables on the event dispatch thread, in order. */
  public static TransferToEDTQueue<Runnable> createRunnableMerger(String name, int maxUnitOfWorkThresholdMs) {
    return new TransferToEDTQueue<>(name, runnable -> {
      runnable.run();
      return true;
    });
  }

  public String getName() { return myName; }

  /** Adds [item]; the queued items are processed in one later event. */
  public boolean offer(T item) {
    synchronized (myQueue) {
      myQueue.add(item);
      if (myScheduled) return true;
      myScheduled = true;
    }
    SwingUtilities.invokeLater(this::drain);
    return true;
  }

  private void drain() {
    while (true) {
      T item;
      synchronized (myQueue) {
        item = myQueue.poll();
        if (item == null) {
          myScheduled = false;
          return;
        }
      }
      if (!myProcessor.test(item)) {
        synchronized (myQueue) {
          myScheduled = false;
        }
        return;
      }
    }
  }
}
