// Stand-in for the IDE platform: the split-mode client's manager of its connection to the host.
package com.intellij.platform.split.connection.client;

public class SplitConnectionManager {
  private static final SplitConnectionManager INSTANCE = new SplitConnectionManager();

  private volatile Object currentConnection;

  public static SplitConnectionManager getInstance() { return INSTANCE; }

  /** The connection to the host, or null while not connected. */
  public Object getCurrentConnection() { return currentConnection; }

  public void setCurrentConnection(Object connection) { currentConnection = connection; }
}
