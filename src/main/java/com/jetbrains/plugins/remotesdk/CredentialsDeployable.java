package com.jetbrains.plugins.remotesdk;

import com.intellij.credentialStore.Credentials;
import com.intellij.remote.RemoteCredentials;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.ServerBaseDeployable;
import com.jetbrains.plugins.webDeployment.config.WebDeploymentCredentialHelper;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import javax.swing.Icon;

/** An SFTP server made from a remote SDK's credentials; its secrets are kept as the credentials say (in memory or stored). */
public class CredentialsDeployable extends ServerBaseDeployable {
  public CredentialsDeployable(RemoteCredentials data) {
    super(new WebServerConfig());
    resetCredentials(data);
  }

  public void setName(String name) {
    myServer.setName(name);
  }

  public void setId(String id) {
    myServer.setId(id);
  }

  /** Takes host, port, login and secrets from {@code data}. */
  public void resetCredentials(RemoteCredentials data) {
    RemoteSdkUtil.createFromRemoteCredentials(myServer, data);
  }

  @Override
  public Icon getIcon() {
    return myServer.getIcon();
  }

  @Override
  public Credentials getCredentials() {
    return WebDeploymentCredentialHelper.getCredentials(myServer);
  }

  @Override
  public void setCredentials(Credentials credentials, boolean storeLoginWithServer, boolean storePasswordWithServer,
                             boolean storeKeyPassphraseWithServer) {
    WebDeploymentCredentialHelper.saveCredentials(myServer, !storePasswordWithServer, credentials);
  }

  @Override
  public Deployable copyToImmutable() {
    return clone();
  }
}
