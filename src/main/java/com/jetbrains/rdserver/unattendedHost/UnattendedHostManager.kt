package com.jetbrains.rdserver.unattendedHost

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.project.impl.ProjectManagerImpl
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.SocketWire
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.core.PROTOCOL_KEY
import com.jetbrains.rdserver.guest.GuestDecision
import com.jetbrains.rdserver.ports.PortSetting
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.nio.file.Path
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The host of the unattended mode: listens for clients on the address and port given at the start; each accepted
 * connection that shows the join token as its first bytes gets a protocol over its socket and a client session (a
 * client controls the host while no other one does; the others are guests) that lasts as long as the connection;
 * one that does not is closed.
 */
class UnattendedHostManager : Disposable {
  /** Where the host listens and the token a client shows to join. */
  class LinkInfo(val address: Pair<InetAddress, Int>, val joinToken: String)

  @Volatile
  private var unattendedMode = false
  @Volatile
  private var serverSocket: ServerSocket? = null
  @Volatile
  private var linkInfo: LinkInfo? = null
  private val connections = CopyOnWriteArrayList<Socket>()
  private val connectionsLifetime = LifetimeDefinition()
  private val clientCount = AtomicInteger()

  val isUnattendedMode: Boolean get() = unattendedMode

  fun setUnattendedMode(value: Boolean) {
    unattendedMode = value
  }

  /** Starts listening on [socketAddress] (the loopback address when null) at the first free port of [port]. */
  @Synchronized
  fun initUnattendedMode(socketAddress: InetAddress?, port: PortSetting): LinkInfo {
    linkInfo?.let { return it }
    val address = socketAddress ?: InetAddress.getLoopbackAddress()
    val socket = bind(address, port)
    serverSocket = socket
    unattendedMode = true
    val info = LinkInfo(address to socket.localPort, newJoinToken())
    linkInfo = info
    Thread({ acceptLoop(socket, info.joinToken) }, "UnattendedHostManager accept ${socket.localPort}").apply { isDaemon = true }.start()
    logger.info("Listening for clients on ${address.hostAddress}:${socket.localPort}")
    return info
  }

  private fun bind(address: InetAddress, port: PortSetting): ServerSocket {
    var lastError: IOException? = null
    for (candidate in port.candidates) {
      val socket = ServerSocket()
      try {
        socket.bind(InetSocketAddress(address, candidate))
        return socket
      }
      catch (e: IOException) {
        socket.close()
        lastError = e
      }
    }
    throw IOException("Cannot listen on ${address.hostAddress} at any of the ports ${port.candidates}", lastError)
  }

  private fun acceptLoop(socket: ServerSocket, joinToken: String) {
    while (!socket.isClosed) {
      val client = try {
        socket.accept()
      }
      catch (e: SocketException) {
        return
      }
      catch (e: IOException) {
        logger.warn("Accepting a client failed", e)
        continue
      }
      Thread({ if (showsJoinToken(client, joinToken)) ApplicationManager.getApplication().invokeLater { onAccepted(client) } else client.close() },
             "UnattendedHostManager join ${client.remoteSocketAddress}").apply { isDaemon = true }.start()
    }
  }

  /** Whether the first bytes [client] sends are [joinToken]. */
  private fun showsJoinToken(client: Socket, joinToken: String): Boolean {
    val expected = joinToken.toByteArray()
    val shown = try { client.getInputStream().readNBytes(expected.size) } catch (e: IOException) { return false }
    return MessageDigest.isEqual(shown, expected)
  }

  private fun onAccepted(client: Socket) {
    logger.info("Client connected from ${client.remoteSocketAddress}")
    val index = clientCount.getAndIncrement()
    val controller = ApplicationManager.getApplication().getControllerSessionOrNull()
    if (controller?.getService(UnattendedHostRemoteControlHandler::class.java)?.shouldAcceptGuest("client-$index") == GuestDecision.Declined) {
      client.close()
      return
    }
    connections.add(client)
    val lifetime = connectionsLifetime.createNested()
    val name = "UnattendedHost client $index"
    val scheduler = createBackgroundScheduler(lifetime, name)
    val wire = AcceptedSocketWire(name, lifetime, scheduler, client) {
      connections.remove(client)
      lifetime.terminate()
    }
    val protocol = Protocol(name, Serializers(), Identities(IdKind.Server), scheduler, wire, lifetime)
    val kind = if (controller == null) ClientKind.CONTROLLER else ClientKind.GUEST
    val session = ClientAppSessionImpl(ClientId("client-$index"), kind)
    session.putUserData(PROTOCOL_KEY, protocol)
    ClientSessionsManager.addSession(session)
    if (controller == null) session.getService(UnattendedHostRemoteControlHandler::class.java)?.createControlModel(protocol, lifetime)
    lifetime.onTermination { Disposer.dispose(session) }
    wire.start()
  }

  /** A wire over a socket the host accepted; [onClosed] runs once the socket closes. */
  private class AcceptedSocketWire(id: String, lifetime: Lifetime, scheduler: IScheduler, private val accepted: Socket,
                                   private val onClosed: () -> Unit) : SocketWire.Base(id, lifetime, scheduler) {
    init {
      lifetime.onTermination { runCatching { accepted.close() } }
    }

    fun start() = startThread("$id reader") {
      try {
        connect(accepted)
      }
      catch (e: IOException) {
        logger.info("Connection $id ended: ${e.message}")
      }
      finally {
        onClosed()
      }
    }
  }

  /** The link a client opens to join this host: its address, bound port and join token; null before the start. */
  fun remoteDevDirectLink(): String? {
    val info = linkInfo ?: return null
    val host = info.address.first.hostAddress.let { if (':' in it) "[$it]" else it }
    return "tcp://$host:${info.address.second}#jt=${info.joinToken}"
  }

  /** Opens the project folder at [projectPath]. */
  suspend fun openProject(projectPath: String): Project =
    (ProjectManager.getInstance() as ProjectManagerImpl).openProject(Path.of(projectPath))

  override fun dispose() {
    connectionsLifetime.terminate()
    serverSocket?.close()
    connections.forEach { it.close() }
    connections.clear()
  }

  companion object {
    private val logger = Logger.getInstance(UnattendedHostManager::class.java)
    private const val HOST_THEME_PROPERTY = "rdserver.unattendedHost.theme"
    private const val TRUST_ALL_PROJECTS_PROPERTY = "rdserver.unattendedHost.trustAllProjects"

    /** The folder a client joining through the project's link works in. */
    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String> = Key.create("UNATTENDED_HOST_PROJECT_LINK")

    @JvmStatic
    fun getInstance(): UnattendedHostManager =
      ApplicationManager.getApplication().getService(UnattendedHostManager::class.java)

    @JvmStatic
    fun tryGetInstance(): UnattendedHostManager? =
      ApplicationManager.getApplication()?.getService(UnattendedHostManager::class.java)

    val isUnattendedMode: Boolean get() = tryGetInstance()?.isUnattendedMode == true

    /** Whether every project opened by the host is trusted without asking. */
    val shouldTrustAllProjects: Boolean get() = toBooleanWithNumerics(System.getProperty(TRUST_ALL_PROJECTS_PROPERTY)) == true

    /** The theme the host's UI is to use, when one is set. */
    @JvmStatic
    fun getHostThemeName(): String? = System.getProperty(HOST_THEME_PROPERTY)?.takeIf { it.isNotBlank() }

    /** "true"/"1" and "false"/"0" (any case, trimmed) as booleans; anything else as null. */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }

    private fun newJoinToken(): String {
      val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
      return bytes.joinToString("") { "%02x".format(it) }
    }
  }
}
