package com.jetbrains.plugins.remotesdk;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.remote.RemoteConnectionType;

/**
 * A kind of SSH connection, other than a deployment server, that a remote connection may be made
 * through; the connection settings form offers one radio button per provider.
 */
public interface SshConnectionProvider {
  ExtensionPointName<SshConnectionProvider> EP_NAME = ExtensionPointName.create("com.jetbrains.plugins.remotesdk.sshConnectionProvider");

  /** The text of the provider's radio button. */
  String getRadioButtonDescription();

  /** The connection type chosen when the provider's radio button is selected. */
  RemoteConnectionType getTypeForConfigurable();
}
