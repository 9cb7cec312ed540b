package com.jetbrains.plugins.webDeployment.connections;

import com.intellij.ssh.SshBackendLibrary;
import com.intellij.ssh.legacy.SftpIdentityRepositoryFactory;
import org.apache.commons.vfs2.provider.sftp.IdentityRepositoryFactory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** SFTP choices of deployment. */
public final class SftpUtil {
  private SftpUtil() {
  }

  /**
   * The SSH library deployment connects with: JSch, through the file system library's own SFTP
   * provider, unless the system property "webDeployment.ssh.backend" names another one.
   */
  @NotNull
  public static SshBackendLibrary getSshBackendLibraryForWebDeployment() {
    String name = System.getProperty("webDeployment.ssh.backend");
    if (name != null) {
      for (SshBackendLibrary library : SshBackendLibrary.values()) {
        if (library.name().equalsIgnoreCase(name)) return library;
      }
    }
    return SshBackendLibrary.JSCH;
  }

  /** The platform's agent identities in the form the SFTP provider takes. */
  @Nullable
  public static IdentityRepositoryFactory wrap(@Nullable SftpIdentityRepositoryFactory factory) {
    return factory == null ? null : new IdentityRepositoryFactoryAdapter(factory);
  }
}
