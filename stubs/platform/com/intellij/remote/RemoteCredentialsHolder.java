// Stand-in for the IDE platform.
package com.intellij.remote;

import org.jetbrains.annotations.NotNull;

/** Where and how to log in to a remote host over SSH: host, port, user and the secrets. */
public class RemoteCredentialsHolder implements RemoteCredentials {
  private String myHost;
  /**
   * The port is kept as text, starting at "22"; getPort parses it.
   */
  private String myLiteralPort = "22";
  private String myUserName;
  private String myPassword;
  private String myPassphrase;
  private String myPrivateKeyFile;
  /**
   * Password login unless set otherwise.
   */
  private @NotNull AuthType myAuthType = AuthType.PASSWORD;
  private boolean myStorePassword;
  private boolean myStorePassphrase;

  public String getHost() { return myHost; }
  public void setHost(String host) { myHost = host; }
  public String getLiteralPort() { return myLiteralPort; }
  public void setLiteralPort(String literalPort) { myLiteralPort = literalPort; }
  /** The port as a number, or -1 when it is not one. */
  public int getPort() {
    // Text such as "abc", or null after setLiteralPort(null), gives -1, since parseInt throws
    // NumberFormatException for both.
    try { return Integer.parseInt(myLiteralPort); } catch (NumberFormatException e) { return -1; }
  }
  public void setPort(int port) { myLiteralPort = String.valueOf(port); }
  public String getUserName() { return myUserName; }
  public void setUserName(String userName) { myUserName = userName; }
  public String getPassword() { return myPassword; }
  public void setPassword(String password) { myPassword = password; }
  public String getPassphrase() { return myPassphrase; }
  public void setPassphrase(String passphrase) { myPassphrase = passphrase; }
  public String getPrivateKeyFile() { return myPrivateKeyFile; }
  public void setPrivateKeyFile(String privateKeyFile) { myPrivateKeyFile = privateKeyFile; }
  public @NotNull AuthType getAuthType() { return myAuthType; }
  public void setAuthType(@NotNull AuthType authType) { myAuthType = authType; }
  public boolean isStorePassword() { return myStorePassword; }
  public void setStorePassword(boolean storePassword) { myStorePassword = storePassword; }
  public boolean isStorePassphrase() { return myStorePassphrase; }
  public void setStorePassphrase(boolean storePassphrase) { myStorePassphrase = storePassphrase; }
}
