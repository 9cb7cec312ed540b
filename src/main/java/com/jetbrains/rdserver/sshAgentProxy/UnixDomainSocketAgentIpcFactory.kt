/*
 * Backs the SSH agent endpoint with a Unix domain socket: generateKey names a socket path in a
 * fresh private temporary folder, and the endpoint on that path is opened, accepts clients, then
 * is closed and cleaned up.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions

/** The agent endpoint as a Unix domain socket; its key is the socket file's path, in a folder only the user can enter. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String {
    // The permissions rwx------ give the folder's owner alone read, write and search rights.
    val dir = Files.createTempDirectory("cwm-ssh", PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rwx------")))
    return dir.resolve("agent.sock").toString()
  }

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  @Volatile
  private var server: ServerSocketChannel? = null

  override val isOpen: Boolean get() = server?.isOpen == true

  override val requesterProcessInfo: SshRequesterProcessInfo? get() = null

  override fun open() {
    Files.createDirectories(Path.of(key).parent)
    // bind creates the socket file and fails when one already exists at the key.
    server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).apply { bind(UnixDomainSocketAddress.of(key)) }
  }

  override fun accept(): SshAgentIpc.Streams {
    // Before open, server is null, so accept throws ClosedChannelException, just as it does after
    // close.
    val channel = (server ?: throw ClosedChannelException()).accept()
    return SshAgentIpc.Streams(Channels.newInputStream(channel), Channels.newOutputStream(channel)) { channel.close() }
  }

  override fun close() {
    server?.close()
  }

  override fun cleanup() {
    val socket = Path.of(key)
    Files.deleteIfExists(socket)
    val dir = socket.parent
    // Only a folder named like the ones generateKey makes is removed, and deleteIfExists fails on
    // one that is not empty.
    if (dir != null && dir.fileName.toString().startsWith("cwm-ssh")) Files.deleteIfExists(dir)
  }
}
