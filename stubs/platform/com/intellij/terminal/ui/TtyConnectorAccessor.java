// Stand-in for the IDE's terminal plug-in: holds a widget's connector once its process has started.
package com.intellij.terminal.ui;

import com.jediterm.terminal.TtyConnector;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class TtyConnectorAccessor {
  private TtyConnector myTtyConnector;
  private final List<Consumer<TtyConnector>> myWaiting = new ArrayList<>();

  public synchronized TtyConnector getTtyConnector() {
    return myTtyConnector;
  }

  /** Sets the connector and runs the calls that waited for it. */
  public void setTtyConnector(TtyConnector ttyConnector) {
    List<Consumer<TtyConnector>> waiting;
    synchronized (this) {
      myTtyConnector = ttyConnector;
      waiting = new ArrayList<>(myWaiting);
      myWaiting.clear();
    }
    for (Consumer<TtyConnector> consumer : waiting) consumer.accept(ttyConnector);
  }

  /** Runs the consumer with the connector now, or once the connector is set. */
  public void executeWithTtyConnector(Consumer<TtyConnector> consumer) {
    TtyConnector connector;
    synchronized (this) {
      connector = myTtyConnector;
      if (connector == null) {
        myWaiting.add(consumer);
        return;
      }
    }
    consumer.accept(connector);
  }
}
