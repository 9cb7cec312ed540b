package com.jetbrains.rdserver.sshAgentProxy

import java.util.UUID

/** The agent endpoint as a Windows named pipe. Serving a named pipe needs native calls this build does not have. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = false

  override fun generateKey(): String = "\\\\.\\pipe\\cwm-ssh-agent-${UUID.randomUUID()}"

  override fun create(key: String): SshAgentIpc =
    throw UnsupportedOperationException("Serving the SSH agent on a named pipe ($key) is not supported by this build")
}
