// Stand-in for the IDE platform: the login to a remote host plus where the SDK and its helper scripts are there.
package com.intellij.remote;

public interface RemoteSdkCredentials extends RemoteCredentials {
  void setHost(String host);

  void setLiteralPort(String literalPort);

  void setUserName(String userName);

  void setPassword(String password);

  void setPassphrase(String passphrase);

  void setPrivateKeyFile(String privateKeyFile);

  void setAuthType(AuthType authType);

  String getInterpreterPath();

  String getHelpersPath();

  void setHelpersPath(String helpersPath);

  /** The name of the helpers folder made in the remote home when no helpers path is set. */
  String getDefaultHelpersName();

  boolean isHelpersVersionChecked();

  void setHelpersVersionChecked(boolean helpersVersionChecked);
}
