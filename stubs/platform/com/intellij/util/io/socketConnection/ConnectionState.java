// Stand-in for the IDE platform: the status of a connection and its message.
package com.intellij.util.io.socketConnection;

public class ConnectionState {
  private final ConnectionStatus myStatus;
  private final String myMessage;

  public ConnectionState(ConnectionStatus status) {
    this(status, null);
  }

  public ConnectionState(ConnectionStatus status, String message) {
    myStatus = status;
    myMessage = message;
  }

  public ConnectionStatus getStatus() {
    return myStatus;
  }

  public String getMessage() {
    return myMessage == null ? myStatus.toString() : myMessage;
  }
}
