package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.credentialStore.Credentials;
import com.intellij.remote.AuthType;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.ServerBaseDeployable;
import com.jetbrains.plugins.webDeployment.config.WebDeploymentCredentialHelper;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

/**
 * The editable copy of a server in the deployment settings. It works on its own copy of the server,
 * and credentials typed in the settings are kept here until the settings are applied.
 */
public class SettingsDeployable extends ServerBaseDeployable {
  /** True for a member of a multi-server group. */
  private final boolean myInGroup;
  @Nullable private Credentials myCredentials;
  private boolean myCredentialsChanged;
  private boolean myPassMemoryOnly;

  private SettingsDeployable(@NotNull WebServerConfig server, boolean inGroup) {
    super(server);
    myInGroup = inGroup;
  }

  /** An editable copy of the server; inGroup is true for a member of a multi-server group. */
  @NotNull
  public static SettingsDeployable create(@NotNull WebServerConfig server, boolean inGroup) {
    return new SettingsDeployable(server.clone(), inGroup);
  }

  public boolean isInGroup() {
    return myInGroup;
  }

  public void setUrl(String url) {
    myServer.setUrl(url);
  }

  public void setAccessType(AccessType accessType) {
    myServer.getFileTransferConfig().setAccessType(accessType);
  }

  public void setHost(String host) {
    myServer.getFileTransferConfig().setHost(host);
  }

  public void setPort(int port) {
    myServer.getFileTransferConfig().setPort(port);
  }

  public void setLiteralPort(String port) {
    myServer.getFileTransferConfig().setLiteralPort(port);
  }

  public void setAnonymous(boolean anonymous) {
    myServer.getFileTransferConfig().setAnonymous(anonymous);
  }

  public void setAuthType(@NotNull AuthType authType) {
    myServer.getFileTransferConfig().setAuthType(authType);
  }

  public void setPrivateKeyFile(String privateKeyFile) {
    myServer.getFileTransferConfig().setPrivateKeyFile(privateKeyFile);
  }

  public void setRootFolder(String rootFolder) {
    myServer.getFileTransferConfig().setRootFolder(rootFolder);
  }

  public void setMountedFolder(String mountedFolder) {
    myServer.getFileTransferConfig().setMountedFolder(mountedFolder);
  }

  public boolean isFtpsExplicit() {
    return myServer.getFileTransferConfig().isFtpsExplicit();
  }

  public AdvancedOptionsConfig getAdvancedOptions() {
    return myServer.getFileTransferConfig().getAdvancedOptions();
  }

  public void setAdvancedOptions(AdvancedOptionsConfig advancedOptions) {
    myServer.getFileTransferConfig().setAdvancedOptions(advancedOptions);
  }

  public String getNonBlockingWarnings() {
    return myServer.getNonBlockingWarnings();
  }

  /** Whether the password (or passphrase) is kept in memory only instead of being saved. */
  public boolean isPassMemoryOnly() {
    return myPassMemoryOnly;
  }

  /** Takes the credentials stored for the server as the ones being edited. */
  public void updateCredentialsFromPasswordSafe() {
    myCredentials = WebDeploymentCredentialHelper.getCredentials(myServer);
    myCredentialsChanged = true;
  }

  /** Removes the credentials stored for the server. */
  public void eraseCredentialsFromPasswordSafe() {
    WebDeploymentCredentialHelper.saveCredentials(myServer, false, null);
  }

  public void setName(String name) {
    myServer.setName(name);
  }

  public void setId(String id) {
    myServer.setId(id);
  }

  public void setIsProjectLevel(boolean isProjectLevel) {
    myServer.setIsProjectLevel(isProjectLevel);
  }

  public String getRootFolder() {
    return myServer.getFileTransferConfig().getRootFolder();
  }

  @NotNull
  @Override
  public Icon getIcon() {
    return myServer.getIcon();
  }

  @Nullable
  @Override
  public Credentials getCredentials() {
    return myCredentialsChanged ? myCredentials : WebDeploymentCredentialHelper.getCredentials(myServer);
  }

  /**
   * Keeps the credentials typed in the settings with this copy. passMemoryOnly tells that the
   * secret is not to be saved; with applyToPasswordSafe the credentials are stored for the server
   * right away.
   */
  @Override
  public void setCredentials(Credentials credentials,
                             boolean passMemoryOnly,
                             boolean applyToPasswordSafe,
                             boolean storeKeyPassphraseWithServer) {
    myCredentials = credentials;
    myCredentialsChanged = true;
    myPassMemoryOnly = passMemoryOnly;
    if (applyToPasswordSafe) {
      WebDeploymentCredentialHelper.saveCredentials(myServer, passMemoryOnly, credentials);
    }
  }

  /** A copy of the server as edited here. */
  @NotNull
  @Override
  public WebServerConfig computeWebServerConfig() {
    return myServer.clone();
  }

  @NotNull
  @Override
  public SettingsDeployable clone() {
    return (SettingsDeployable)super.clone();
  }

  @NotNull
  @Override
  public Deployable copyToImmutable() {
    return Deployable.create(computeWebServerConfig()).copyToImmutable();
  }

  /** Same class only: two editable copies are the same item when they are the same object. */
  @Override
  public boolean equals(Object o) {
    return this == o;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(this);
  }

  @Override
  public String toString() {
    return "SettingsDeployable{" + getName() + '}';
  }
}
