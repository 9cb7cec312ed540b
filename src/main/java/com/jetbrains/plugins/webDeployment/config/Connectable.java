/*
 * Contract for a connection target that deployment code can name, show with an icon, open through
 * Apache Commons VFS options, authenticate and validate. Implementations expose the connection
 * attributes (host, port, auth type, root URI, connection limit) and credential storage, can be
 * cloned or frozen by copyToImmutable, and report whether they derive from a given
 * WebServerConfig. needsTransfer is the one default method and depends only on getAccessType.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.credentialStore.Credentials;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.remote.AuthType;
import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.util.EventDispatcher;
import com.jetbrains.plugins.webDeployment.PublishUtils;

import java.util.concurrent.TimeoutException;

import javax.swing.Icon;

import org.apache.commons.vfs2.FileSystemOptions;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Connectable extends Cloneable {
  @Nls
  String getName();

  @NotNull
  Icon getIcon();

  /**
   * Builds the options used to open location for the owner; the listener dispatcher and the
   * progress indicator may both be null.
   */
  @NotNull
  FileSystemOptions getConnectionOptions(@NotNull ConnectionOwner owner,
                                         @NotNull String location,
                                         FileTransferConfig.Origin origin,
                                         @Nullable EventDispatcher<ForceDisconnectListener> listeners,
                                         @Nullable ProgressIndicator progressIndicator);

  boolean hasCredentials();

  @Nullable
  Credentials getCredentials();

  /**
   * The three flags choose separately whether the login, the password and the key passphrase are
   * stored with the server.
   */
  void setCredentials(Credentials credentials,
                      boolean storeLoginWithServer,
                      boolean storePasswordWithServer,
                      boolean storeKeyPassphraseWithServer);

  @NotNull
  AccessType getAccessType();
  boolean isProjectLevel();
  String getHost();
  String getLiteralPort();
  @NotNull
  AuthType getAuthType();
  String getPrivateKeyFile();
  boolean isDefaultRootFolder();
  boolean isCaseSensitive();
  String getRootUri();
  int getMaxConnections();
  AdvancedOptionsConfig.AccurateTimestamps getAccurateTimestamps();

  /**
   * Redeclared with a Connectable return type so that callers can copy a connection without a
   * cast.
   */
  @NotNull
  Connectable clone();

  @NotNull
  Connectable copyToImmutable();

  boolean isBasedOnServer(WebServerConfig serverConfig);

  /**
   * Takes a timeout and may throw TimeoutException; checkDirectories selects whether directory
   * checks are included.
   */
  String validateInternalSlow(long timeout, boolean checkDirectories) throws TimeoutException;

  String validateSlow(long timeout) throws TimeoutException;

  String validateFastInternal();

  String validateFastInternal(boolean checkWithLocalProject);

  String validateFast();

  /**
   * Delegates entirely to PublishUtils using this connection's access type.
   */
  default boolean needsTransfer() { return PublishUtils.needsTransfer(getAccessType()); }

  boolean isAnonymous();
}
