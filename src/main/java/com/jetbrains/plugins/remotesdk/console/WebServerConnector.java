/*
 * Wraps a deployment server as a remote connector. Its id, name and key come from the server, and
 * its type is always DEPLOYMENT_SERVER. Credentials are built fresh from the server's current
 * settings on each request and handed to the consumer before the method returns.
 */
package com.jetbrains.plugins.remotesdk.console;

import com.intellij.credentialStore.Credentials;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteConnectionType;
import com.intellij.remote.RemoteConnector;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.util.Consumer;
import com.jetbrains.plugins.webDeployment.config.Deployable;

import org.jetbrains.annotations.NotNull;

/** A remote connection through a deployment server: its credentials are the server's SFTP login. */
public class WebServerConnector implements RemoteConnector {
  @NotNull private final Deployable myServer;

  public WebServerConnector(@NotNull Deployable server) {
    myServer = server;
  }

  @Override
  public String getId() {
    return myServer.getId();
  }

  @NotNull
  @Override
  public String getName() {
    String name = myServer.getName();
    // A server without a name shows as an empty string, which keeps the NotNull contract.
    return name != null ? name : "";
  }

  @NotNull
  @Override
  public RemoteConnectionType getType() {
    return RemoteConnectionType.DEPLOYMENT_SERVER;
  }

  /** The server's SSH login: host, port, user, and the secret as password or passphrase by the auth type. */
  @Override
  public void produceRemoteCredentials(Consumer<? super RemoteCredentials> remoteCredentialsConsumer) {
    RemoteCredentialsHolder credentials = new RemoteCredentialsHolder();
    credentials.setHost(myServer.getHost());
    credentials.setLiteralPort(myServer.getLiteralPort());
    credentials.setAuthType(myServer.getAuthType());
    credentials.setPrivateKeyFile(myServer.getPrivateKeyFile());
    Credentials login = myServer.getCredentials();
    // A missing login leaves the user name and the secret null instead of failing.
    credentials.setUserName(login == null ? null : login.getUserName());
    String secret = login == null ? null : login.getPasswordAsString();
    // The secret becomes the passphrase for KEY_PAIR and the password for PASSWORD. For any other
    // auth type it is not set at all.
    if (myServer.getAuthType() == AuthType.KEY_PAIR) {
      credentials.setPassphrase(secret);
    }
    else if (myServer.getAuthType() == AuthType.PASSWORD) {
      credentials.setPassword(secret);
    }
    remoteCredentialsConsumer.consume(credentials);
  }

  @NotNull
  @Override
  public Object getConnectorKey() {
    // The id is the key when present, and otherwise the name is. So two servers with neither an id
    // nor a name share the key "".
    return getId() != null ? getId() : getName();
  }

  @Override
  public String toString() {
    return getName();
  }
}
