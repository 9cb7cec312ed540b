// Stand-in for the IDE platform: what makes two SSH sessions the same one (so that it can be shared).
package com.intellij.ssh;

import com.intellij.ssh.legacy.SftpIdentityInfo;
import com.jcraft.jsch.agentproxy.Connector;

import java.util.Objects;
import java.util.function.Supplier;

public final class SshSessionKey {
  public final String userName;
  public final String host;
  public final int port;
  public final String password;
  public final SftpIdentityInfo[] identities;
  public final Supplier<Connector> agentConnectorFactory;

  public SshSessionKey(String userName, String host, int port, String password, SftpIdentityInfo[] identities,
                       Supplier<Connector> agentConnectorFactory) {
    this.userName = userName;
    this.host = host;
    this.port = port;
    this.password = password;
    this.identities = identities;
    this.agentConnectorFactory = agentConnectorFactory;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SshSessionKey k && port == k.port && Objects.equals(userName, k.userName) && Objects.equals(host, k.host);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userName, host, port);
  }
}
