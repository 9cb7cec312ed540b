// Stand-in for the IDE platform: the phases of a connection to a debugged program.
package com.intellij.util.io.socketConnection;

public enum ConnectionStatus {
  NOT_CONNECTED, WAITING_FOR_CONNECTION, CONNECTED, DISCONNECTED, CONNECTION_FAILED, DETACHED;
}
