// Stand-in for the IDE platform.
package com.intellij.ssh;

import com.intellij.ssh.channels.ExecChannel;
import com.intellij.ssh.channels.SftpChannel;
import com.intellij.ssh.legacy.SftpIdentityRepositoryFactory;

/**
 * The platform's own SSH connections. This stand-in has no SSH library of that kind, so opening a
 * channel fails; the identity agent is not available either.
 */
public abstract class SshConnectionService {
  private static final SshConnectionService INSTANCE = new SshConnectionService() { };

  public static SshConnectionService getInstance() { return INSTANCE; }

  public SftpChannel failSafeSftp(SessionConfig config, SftpChannelConfig channelConfig) {
    throw new UnsupportedOperationException("the platform SSH library is not available; connect with " + SshBackendLibrary.JSCH);
  }

  public ExecChannel exec(SessionConfig config, ExecChannelConfig channelConfig) {
    throw new UnsupportedOperationException("the platform SSH library is not available; connect with " + SshBackendLibrary.JSCH);
  }

  /** Makes connectors to the SSH agent; none is available in this stand-in. */
  public java.util.function.Supplier<com.jcraft.jsch.AgentConnector> getAgentProxyConnectorFactory() {
    return null;
  }

  public SftpIdentityRepositoryFactory getAuthAgentIdentityRepositoryFactory() {
    return null;
  }
}
