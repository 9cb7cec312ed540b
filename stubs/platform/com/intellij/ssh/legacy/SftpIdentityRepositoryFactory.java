// Stand-in for the IDE platform.
package com.intellij.ssh.legacy;

import com.jcraft.jsch.IdentityRepository;
import com.jcraft.jsch.JSch;

/** Makes the identity repository (e.g. of an SSH agent) a JSch session authenticates with. */
public interface SftpIdentityRepositoryFactory {
  IdentityRepository createIdentityRepository(JSch jsch);
}
