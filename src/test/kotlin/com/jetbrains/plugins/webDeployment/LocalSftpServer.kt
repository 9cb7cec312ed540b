package com.jetbrains.plugins.webDeployment

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import java.nio.file.Files
import java.nio.file.Path

/** An SFTP server on 127.0.0.1 and a free port whose files are those of [root], with one user. */
class LocalSftpServer(val root: Path, val user: String = "deployer", val password: String = "secret") : AutoCloseable {
  private val server: SshServer = SshServer.setUpDefaultServer().apply {
    host = "127.0.0.1"
    port = 0
    keyPairProvider = SimpleGeneratorHostKeyProvider(Files.createTempFile("sftp-host", ".key").also { Files.delete(it) })
    setPasswordAuthenticator { u, p, _ -> u == user && p == password }
    subsystemFactories = listOf(SftpSubsystemFactory())
    fileSystemFactory = VirtualFileSystemFactory(root)
    start()
  }

  val port: Int get() = server.port

  override fun close() = server.stop(true)
}
