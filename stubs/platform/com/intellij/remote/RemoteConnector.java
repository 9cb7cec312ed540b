// Stand-in for the IDE platform: a way to reach a remote host (a deployment server, an SSH host...).
package com.intellij.remote;

import com.intellij.util.Consumer;

public interface RemoteConnector {
  String getId();

  String getName();

  RemoteConnectionType getType();

  /** Gives the connection's credentials (null when there are none) to the consumer. */
  void produceRemoteCredentials(Consumer<? super RemoteCredentials> remoteCredentialsConsumer);

  /** What tells connectors to the same place apart. */
  Object getConnectorKey();
}
