/*
 * Adapts a WebServerConfig into a Deployable, forwarding nearly every query to the wrapped server
 * or to its FileTransferConfig. The real work is in getConnectionOptions. It takes the server's
 * base FileSystemOptions and, for FTP, FTPS and SFTP, adds a user authenticator. For SFTP it also
 * adds identity settings and an SftpUserInfo that answers prompts while the connection is made.
 * hasCredentials uses the same config to decide whether a connection can start without asking the
 * user. Equality, hashing and cloning all depend only on the single server field.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.credentialStore.Credentials;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.AuthType;
import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.ssh.Ssh;
import com.intellij.ssh.SshConnectionService;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.ssh.legacy.SftpIdentityRepositoryFactory;
import com.intellij.util.EventDispatcher;
import com.jetbrains.plugins.webDeployment.connections.SftpUtil;
import com.jetbrains.plugins.webDeployment.connections.platform.PlatformSftpFileSystemConfigBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.concurrent.TimeoutException;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.UserAuthenticator;
import org.apache.commons.vfs2.auth.StaticUserAuthenticator;
import org.apache.commons.vfs2.impl.DefaultFileSystemConfigBuilder;
import org.apache.commons.vfs2.provider.sftp.IdentityInfo;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ServerBaseDeployable implements Deployable {
  private static final Logger LOG = Logger.getInstance(ServerBaseDeployable.class);
  /**
   * The wrapped configuration is read afresh by the delegating methods on every call, so changes
   * to it show up at once. clone replaces it in the copy.
   */
  @NotNull
  protected WebServerConfig myServer;


  protected ServerBaseDeployable(@NotNull final WebServerConfig server) {
    myServer = server;
  }

  @NotNull
  public WebServerConfig getServer() {
    return myServer;
  }

  @Override
  @Nls
  public String getRootNodePresentableDescription(final boolean showRootFolder) {
    // Protocol-based servers show the host and other servers show the mounted folder. The root
    // folder is appended straight after the host with no separator, so name Staging, host srv and
    // root /www give Staging (srv/www).
    if (myServer.getAccessType().isProtocolBased()) {
      if (showRootFolder) {
        return MessageFormat.format("{0} ({1}{2})", myServer.getName(), getHost(), myServer.getFileTransferConfig().getRootFolder());
      }
      return MessageFormat.format("{0} ({1})", myServer.getName(), getHost());
    }
    return MessageFormat.format("{0} ({1})", myServer.getName(), myServer.getFileTransferConfig().getMountedFolder());
  }

  @Override
  @Nls
  public String getName() {
    return myServer.getName();
  }

  @Override
  @NotNull
  public FileSystemOptions getConnectionOptions(@NotNull final ConnectionOwner connectionOwner,
                                                @NotNull final String title,
                                                final FileTransferConfig.Origin originOption,
                                                @Nullable final EventDispatcher<ForceDisconnectListener> disconnectTrigger,
                                                @Nullable final ProgressIndicator pi) {
    // Authentication is added to the server's own options object in place, and that same object is
    // returned.
    final FileSystemOptions options = myServer.getConnectionOptions(connectionOwner, title, originOption, disconnectTrigger, pi);
    final FileTransferConfig ftc = myServer.getFileTransferConfig();

    // local or mounted folders need no authentication setup
    if (!ftc.getAccessType().isProtocolBased()) return options;

    try {
      if (ftc.getAccessType() == AccessType.FTP || ftc.getAccessType() == AccessType.FTPS) {
        final Credentials credentials;
        // Anonymous access uses a fixed user name and password instead of stored credentials. When
        // getCredentials returns null, the authenticator gets both a null user name and a null
        // password.
        if (ftc.isAnonymous()) {
          credentials = new Credentials("anonymous", "user@example.com");
        }
        else {
          credentials = getCredentials();
        }
        final String userName = credentials == null ? null : credentials.getUserName();
        final String password = credentials == null ? null : credentials.getPasswordAsString();

        UserAuthenticator auth = new StaticUserAuthenticator(null, userName, password);
        DefaultFileSystemConfigBuilder.getInstance().setUserAuthenticator(options, auth);
      }
      else if (ftc.getAccessType() == AccessType.SFTP) {
        Credentials credentials;
        if (isAnonymous()) {
          credentials = new Credentials("anonymous", "user@example.com");
        }
        else {
          credentials = getCredentials();
        }

        // With a key pair only the user name goes into the authenticator and the password slot
        // stays null, because the key file carries the authentication.
        if (ftc.getAuthType() == AuthType.KEY_PAIR) {
          DefaultFileSystemConfigBuilder.getInstance().setUserAuthenticator(options, new StaticUserAuthenticator(null,
                                                                                                                credentials == null ? null : credentials
                                                                                                                  .getUserName(), null));
          // the stored password serves as the key passphrase
          byte[] passphrase = null;
          String phrase;
          // If there are no credentials or no stored password, the passphrase stays null.
          if (credentials != null && (phrase = credentials.getPasswordAsString()) != null) {
            passphrase = phrase.getBytes(StandardCharsets.UTF_8);
          }

          final IdentityInfo identityInfo = new IdentityInfo(new File(ftc.getPrivateKeyFile()), passphrase);
          PlatformSftpFileSystemConfigBuilder.getInstance().setIdentityInfo(options, identityInfo);
        }
        else if (ftc.getAuthType() == AuthType.OPEN_SSH) {
          DefaultFileSystemConfigBuilder.getInstance().setUserAuthenticator(options, new StaticUserAuthenticator(null,
                                                                                                                credentials == null ? null : credentials.getUserName(),
                                                                                                                null));
          // Explicit identity files are cleared. Keys come instead from the SSH auth agent's
          // identity repository, adapted for the SFTP provider by SftpUtil.wrap.
          PlatformSftpFileSystemConfigBuilder.getInstance().setIdentityInfo(options, (IdentityInfo[])null);
          final SftpIdentityRepositoryFactory repositoryFactory = SshConnectionService.getInstance().getAuthAgentIdentityRepositoryFactory();
          PlatformSftpFileSystemConfigBuilder.getInstance().setIdentityRepositoryFactory(options, SftpUtil.wrap(repositoryFactory));
        }
        else {
          // For password authentication the user name and password both go into the authenticator,
          // and identity files are cleared.
          final String userName = credentials == null ? null : credentials.getUserName();
          final String password = credentials == null ? null : credentials.getPasswordAsString();
          DefaultFileSystemConfigBuilder.getInstance().setUserAuthenticator(options, new StaticUserAuthenticator(null, userName, password));
          PlatformSftpFileSystemConfigBuilder.getInstance().setIdentityInfo(options, (IdentityInfo[])null);
        }

        // All three SFTP branches end here by registering an SftpUserInfo. It answers yes/no
        // questions, password and passphrase requests and server messages for this connection.
        PlatformSftpFileSystemConfigBuilder.getInstance().setUserInfo(options, new SftpUserInfo(ftc, connectionOwner, title, copyToImmutable(), pi));
      }
      else throw new IllegalStateException("Unknown access type " + ftc.getAccessType());
    }
    catch (FileSystemException e) {
      // A FileSystemException is only logged, so the caller still gets the options, possibly
      // without authentication set. The IllegalStateException for an unknown access type is not
      // caught here and propagates.
      LOG.error(e);
    }
    WebServerConfig.checkProperEqualsAndHash(options);
    return options;
  }

  @Override
  public boolean hasCredentials() {
    final FileTransferConfig fileTransferConfig = myServer.getFileTransferConfig();
    // No stored secret is needed for anonymous access, for local or mounted folders, or for
    // OpenSSH agent authentication.
    if (fileTransferConfig.isAnonymous() || !fileTransferConfig.getAccessType().isProtocolBased()
        || fileTransferConfig.getAuthType() == AuthType.OPEN_SSH) {
      return true;
    }
    final Credentials credentials = getCredentials();
    //noinspection RedundantIfStatement
    if (credentials != null && credentials.getUserName() != null && credentials.getPasswordAsString() != null) {
      return true;
    }
    // Without a stored password a key pair still counts as usable if the key file is unencrypted.
    // For example, key-pair auth with only a user name stored and an unencrypted key returns true,
    // while password auth in the same state returns false.
    if (fileTransferConfig.getAuthType() == AuthType.KEY_PAIR) {
      return Ssh.isPrivateKeyNotEncrypted(fileTransferConfig.getPrivateKeyFile(), SftpUtil.getSshBackendLibraryForWebDeployment());
    }
    return false;
  }

  @Override
  @NotNull
  public AccessType getAccessType() {
    return myServer.getAccessType();
  }

  @Override
  public boolean isProjectLevel() {
    return myServer.isProjectLevel();
  }

  @Override
  public String getHost() {
    return myServer.getFileTransferConfig().getHost();
  }

  @Override
  public String getLiteralPort() {
    return myServer.getFileTransferConfig().getLiteralPort();
  }

  @Override
  @NotNull
  public AuthType getAuthType() {
    return myServer.getFileTransferConfig().getAuthType();
  }

  @Override
  public String getPrivateKeyFile() {
    return myServer.getFileTransferConfig().getPrivateKeyFile();
  }

  @Override
  public boolean isDefaultRootFolder() {
    final FileTransferConfig c = myServer.getFileTransferConfig();
    // The access type's default root is compared by equals, so a null configured root gives false.
    return c.getAccessType().getDefaultRootFolder().equals(c.getRootFolder());
  }

  @Override
  public boolean isCaseSensitive() {
    return myServer.isCaseSensitive();
  }

  @Override
  public String getRootUri() {
    return myServer.getRootUri();
  }

  @Override
  public int getMaxConnections() {
    return myServer.getMaxConnections();
  }

  @Override
  public AdvancedOptionsConfig.AccurateTimestamps getAccurateTimestamps() {
    return myServer.getAccurateTimestamps();
  }

  @NotNull
  @Override
  public ServerBaseDeployable clone() {
    try {
      final ServerBaseDeployable clone = (ServerBaseDeployable)super.clone();
      // The clone gets its own server config from myServer.clone(), so the two deployables no
      // longer share one WebServerConfig instance.
      clone.myServer = myServer.clone();
      return clone;
    }
    catch (CloneNotSupportedException e) {
      //noinspection ConstantConditions
      return null;
    }
  }

  @Override
  public boolean isBasedOnServer(WebServerConfig server) {
    // A null, empty or whitespace-only id never matches, even when the other server's id is also
    // blank. Otherwise the two ids must be equal.
    return ! StringUtil.isEmptyOrSpaces(myServer.getId()) && myServer.getId().equals(server.getId());
  }

  @Override
  public String validateSlow(long timeout) throws TimeoutException {
    return myServer.validateSlow(timeout);
  }

  /**
   * validateSlow and validateFast check the whole server config. The Internal variants check only
   * its file transfer settings, and some of them optionally include the root folder.
   */
  @Override
  public String validateInternalSlow(long timeout, boolean checkRootFolder) throws TimeoutException {
    return myServer.getFileTransferConfig().validateSlow(timeout, checkRootFolder);
  }

  @Override
  public String validateFastInternal() {
    return myServer.getFileTransferConfig().validateFast();
  }

  @Override
  public String validateFastInternal(boolean checkRootFolder) {
    return myServer.getFileTransferConfig().validateFast(checkRootFolder);
  }

  @Override
  public String validateFast() {
    return myServer.validateFast();
  }

  @Override
  @Nullable
  public String getId() {
    return myServer.getId();
  }

  @Override
  public String getPresentablePath(FileName name) {
    return myServer.getPresentablePath(name);
  }

  @Override
  public String getPresentablePath(final WebServerConfig.RemotePath path) {
    return myServer.getPresentablePath(path);
  }

  @Override
  public String getFullPath(String deployPath) {
    return myServer.getFullPath(deployPath);
  }

  @Override
  @Nullable
  public String validateUrl() {
    return myServer.validateUrl();
  }

  @Override
  public String getUrl() {
    return myServer.getUrl();
  }

  @Override
  public WebServerConfig.RemotePath getRootPath() {
    return myServer.getRootPath();
  }

  @Override
  public boolean isAnonymous() {
    return myServer.getFileTransferConfig().isAnonymous();
  }

  @Override
  @Nullable
  public String getMountedFolder() {
    return myServer.getFileTransferConfig().getMountedFolder();
  }

  @NotNull
  @Override
  public WebServerConfig computeWebServerConfig() {
    // Returns the held instance itself, not a copy, so changes the caller makes to it affect this
    // deployable.
    return myServer;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // The exact class match means instances of two different subclasses are never equal, even when
    // their servers are.
    if (o == null || getClass() != o.getClass()) return false;

    final ServerBaseDeployable that = (ServerBaseDeployable)o;

    if (!myServer.equals(that.myServer)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Matches equals, which also compares only myServer.
    return myServer.hashCode();
  }

  @Override
  public String toString() {
    return "ServerBaseDeployable{" +
           "myServer=" + myServer +
           '}';
  }
}
