// Stand-in for the IDE platform.
package com.intellij.ssh;

import com.intellij.ssh.channels.ExecChannel;
import com.intellij.ssh.channels.SftpChannel;
import com.intellij.ssh.legacy.SftpIdentityRepositoryFactory;

/**
 * The platform's own SSH connections. This stand-in has no SSH library of that kind, so opening a
 * channel fails; the user's SSH agent is reached over its socket.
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

  /** Makes connectors to the user's SSH agent, the one whose socket SSH_AUTH_SOCK names; null when there is none. */
  public java.util.function.Supplier<com.jcraft.jsch.agentproxy.Connector> getAgentProxyConnectorFactory() {
    return () -> {
      String socket = System.getenv("SSH_AUTH_SOCK");
      return socket == null || socket.isEmpty() ? null : new UnixSocketAgentConnector(java.nio.file.Path.of(socket));
    };
  }

  /** Sends a request to the agent over its Unix socket and puts the reply at the buffer's start, as AgentProxy reads it. */
  private static final class UnixSocketAgentConnector implements com.jcraft.jsch.agentproxy.Connector {
    private final java.nio.file.Path socket;

    UnixSocketAgentConnector(java.nio.file.Path socket) { this.socket = socket; }

    @Override public String getName() { return "ssh-agent"; }

    @Override public boolean isAvailable() { return java.nio.file.Files.exists(socket); }

    @Override
    public void query(com.jcraft.jsch.agentproxy.Buffer buffer) throws com.jcraft.jsch.agentproxy.AgentProxyException {
      try (java.nio.channels.SocketChannel channel = java.nio.channels.SocketChannel.open(java.net.StandardProtocolFamily.UNIX)) {
        channel.connect(java.net.UnixDomainSocketAddress.of(socket));
        java.nio.ByteBuffer request = java.nio.ByteBuffer.wrap(buffer.buffer, 0, buffer.getLength());
        while (request.hasRemaining()) channel.write(request);
        int length = readFully(channel, java.nio.ByteBuffer.allocate(4)).getInt(0);
        if (length <= 0 || length > 256 * 1024) throw new java.io.IOException("bad agent reply length " + length);
        buffer.rewind();
        buffer.checkFreeSize(length + 4);
        readFully(channel, java.nio.ByteBuffer.wrap(buffer.buffer, 0, length));
        java.util.Arrays.fill(buffer.buffer, length, length + 4, (byte)0);  // a short failure reply reads as empty
      }
      catch (java.io.IOException e) {
        buffer.rewind();
        java.util.Arrays.fill(buffer.buffer, (byte)0);
        throw new com.jcraft.jsch.agentproxy.AgentProxyException(e.toString());
      }
    }

    private static java.nio.ByteBuffer readFully(java.nio.channels.SocketChannel channel, java.nio.ByteBuffer target) throws java.io.IOException {
      while (target.hasRemaining()) {
        if (channel.read(target) < 0) throw new java.io.IOException("the agent closed the connection");
      }
      return target;
    }
  }

  public SftpIdentityRepositoryFactory getAuthAgentIdentityRepositoryFactory() {
    return null;
  }
}
