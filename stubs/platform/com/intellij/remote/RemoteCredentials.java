// Stand-in for the IDE platform: where and how to log in to a remote host over SSH.
package com.intellij.remote;

public interface RemoteCredentials {
  String getHost();

  /** The port, or -1 when none is set. */
  int getPort();

  String getLiteralPort();

  String getUserName();

  String getPassword();

  String getPassphrase();

  String getPrivateKeyFile();

  AuthType getAuthType();

  boolean isStorePassword();

  boolean isStorePassphrase();
}
