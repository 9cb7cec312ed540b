/*
 * Finds an SFTP deployment server by id and turns its transfer settings and stored login into a
 * remote SDK credentials object. The lookup walks the project's SFTP server list and stops at the
 * first match. The conversion copies host, port, auth type and key file, then the user name and
 * the one stored secret.
 */
package com.jetbrains.plugins.remotesdk;

import com.intellij.credentialStore.Credentials;
import com.intellij.openapi.project.Project;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteCredentialsHolder;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.WebDeploymentCredentialHelper;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

/** The SSH login of a remote SDK that is reached through an SFTP deployment server. */
public final class RemoteSdkCredentialsProducerImpl {
  /**
   * Holds only static helpers and is never instantiated.
   */
  private RemoteSdkCredentialsProducerImpl() {
  }

  /** The login of the SFTP deployment server with this id, or null when there is no such server. */
  public static RemoteCredentials getCredentialsBySftpServerId(Project project, String serverId) {
    for (WebServerConfig server : RemoteSdkUtil.getSftpServerList(project)) {
      // The first server whose id equals serverId wins, and a null serverId matches nothing.
      if (server.getId().equals(serverId)) return toCredentials(server);
    }
    return null;
  }

  private static RemoteCredentials toCredentials(WebServerConfig server) {
    FileTransferConfig config = server.getFileTransferConfig();
    RemoteCredentialsHolder credentials = new RemoteCredentialsHolder();
    credentials.setHost(config.getHost());
    credentials.setLiteralPort(config.getLiteralPort());
    credentials.setAuthType(config.getAuthType());
    credentials.setPrivateKeyFile(config.getPrivateKeyFile());
    Credentials login = WebDeploymentCredentialHelper.getCredentials(server);
    if (login != null) {
      credentials.setUserName(login.getUserName());
      // The single stored secret goes by auth type: for KEY_PAIR it is the key passphrase, and for
      // every other type it is the password. With no stored login, neither the user name nor a
      // secret is set.
      if (config.getAuthType() == AuthType.KEY_PAIR) credentials.setPassphrase(login.getPasswordAsString());
      else credentials.setPassword(login.getPasswordAsString());
    }
    return credentials;
  }
}
