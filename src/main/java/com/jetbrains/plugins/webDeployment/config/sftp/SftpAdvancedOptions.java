/*
 * Keeps two SFTP settings that are stored as XML attributes and applies them before a connection
 * is made: the host key checking level goes into that connection's file system options, and the
 * hashing flag goes into JSch's process-wide configuration. A clone copies both fields, and equals
 * and hashCode compare only these two fields, so a copy stays equal to its original until one of
 * the fields changes.
 */
package com.jetbrains.plugins.webDeployment.config.sftp;

import com.intellij.util.xmlb.annotations.Attribute;
import com.jcraft.jsch.JSch;
import com.jetbrains.plugins.webDeployment.connections.platform.PlatformSftpFileSystemConfigBuilder;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;

import java.util.Objects;

/** Application-wide SFTP settings: host key checking and whether known_hosts entries are hashed. */
public class SftpAdvancedOptions implements Cloneable {
  @Attribute("hostKeyChecking") public HostKeyCheckingLevel myHostKeyCheckingLevel = HostKeyCheckingLevel.ASK;
  @Attribute("hashHosts") public boolean myHashHost = false;

  public HostKeyCheckingLevel getHostKeyCheckingLevel() {
    return myHostKeyCheckingLevel;
  }

  public void setHostKeyCheckingLevel(HostKeyCheckingLevel level) {
    // A null level becomes ASK, so a null passed through this setter cannot reach the getJschValue
    // call in applyTo.
    myHostKeyCheckingLevel = level == null ? HostKeyCheckingLevel.ASK : level;
  }

  public boolean getHashHost() {
    return myHashHost;
  }

  public void setHashHost(boolean hashHost) {
    myHashHost = hashHost;
  }

  /** Puts the host key checking level into the SFTP options and the hashing flag into JSch's settings. */
  public void applyTo(FileSystemOptions options) throws FileSystemException {
    PlatformSftpFileSystemConfigBuilder.getInstance().setStrictHostKeyChecking(options, myHostKeyCheckingLevel.getJschValue());
    // JSch.setConfig is static, so this flag holds for every JSch session created after this call,
    // not only for the given options.
    JSch.setConfig("HashKnownHosts", myHashHost ? "yes" : "no");
  }

  @Override
  public SftpAdvancedOptions clone() {
    try {
      // A field-by-field copy is enough here, because both fields are an enum constant and a
      // boolean.
      return (SftpAdvancedOptions)super.clone();
    }
    catch (CloneNotSupportedException e) {
      // This cannot be reached, since the class implements Cloneable.
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    // Enum constants are singletons, so == is the right comparison for the level.
    return o instanceof SftpAdvancedOptions && ((SftpAdvancedOptions)o).myHostKeyCheckingLevel == myHostKeyCheckingLevel &&
           ((SftpAdvancedOptions)o).myHashHost == myHashHost;
  }

  @Override
  public int hashCode() {
    return Objects.hash(myHostKeyCheckingLevel, myHashHost);
  }
}
