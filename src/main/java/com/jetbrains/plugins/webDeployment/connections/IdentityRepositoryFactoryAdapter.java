package com.jetbrains.plugins.webDeployment.connections;

import com.intellij.ssh.legacy.SftpIdentityRepositoryFactory;
import com.jcraft.jsch.IdentityRepository;
import com.jcraft.jsch.JSch;
import org.apache.commons.vfs2.provider.sftp.IdentityRepositoryFactory;
import org.jetbrains.annotations.NotNull;

/** Hands the platform's identity repository (an SSH agent) to the SFTP provider. */
public final class IdentityRepositoryFactoryAdapter implements IdentityRepositoryFactory {
  private final SftpIdentityRepositoryFactory myFactory;

  public IdentityRepositoryFactoryAdapter(@NotNull SftpIdentityRepositoryFactory factory) {
    myFactory = factory;
  }

  @Override
  public IdentityRepository create(JSch jsch) {
    return myFactory.createIdentityRepository(jsch);
  }

  // Options holding adapters of the same factory must compare equal, so that the file system
  // library reuses the open connection.
  @Override
  public boolean equals(Object o) {
    return o instanceof IdentityRepositoryFactoryAdapter && ((IdentityRepositoryFactoryAdapter)o).myFactory.equals(myFactory);
  }

  @Override
  public int hashCode() {
    return myFactory.hashCode();
  }
}
