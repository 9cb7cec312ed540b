package com.jetbrains.rdserver.logs

import com.intellij.diagnostic.AbstractMessage
import com.intellij.diagnostic.MessagePool
import com.intellij.idea.createApplication
import com.intellij.openapi.util.Disposer
import com.jetbrains.ide.model.loggers.JvmThrowableLogEntry
import com.jetbrains.ide.model.loggers.LogEntryBase
import com.jetbrains.ide.model.loggers.LoggerModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.InProcessWire
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.SynchronousScheduler
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** The errors an unattended host catches reach a client's logger model. */
class MessagePoolExporterTest {
  private val app = createApplication(unitTestMode = true)
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    Disposer.dispose(app)
  }

  @Suppress("DEPRECATION")
  private fun models(): Pair<LoggerModel, LoggerModel> {
    val (hostWire, clientWire) = InProcessWire.createPair(SynchronousScheduler)
    fun model(name: String, wire: InProcessWire, kind: IdKind): LoggerModel {
      val protocol: IProtocol = Protocol(name, Serializers(), Identities(kind), SynchronousScheduler, wire, lifetime)
      return protocol.getOrCreateExtension(LoggerModel::class) { LoggerModel.create(lifetime, protocol) }
    }
    return model("host", hostWire, IdKind.Server) to model("client", clientWire, IdKind.Client)
  }

  @Test
  fun `an error caught on an unattended host is sent to the client with its stack`() {
    UnattendedHostManager.getInstance().setUnattendedMode(true)
    val (hostModel, clientModel) = models()
    val received = CopyOnWriteArrayList<LogEntryBase>()
    clientModel.message.advise(lifetime) { received.add(it) }
    val exporter = BackendMessagePoolExporter.getInstance()
    exporter.start(lifetime)
    exporter.loggerModelCreated(hostModel, lifetime)

    // both start in the background: errors go on until one gets through
    val deadline = System.currentTimeMillis() + 5000
    while (received.isEmpty() && System.currentTimeMillis() < deadline) {
      MessagePool.getInstance().addIdeFatalMessage(AbstractMessage("boom", IllegalStateException("boom")))
      Thread.sleep(20)
    }
    val entry = received.first() as JvmThrowableLogEntry
    assertEquals("boom", entry.logMessage)
    assertEquals(IllegalStateException::class.java.name, entry.throwable.classFqn)
    assertTrue(entry.throwable.stackTrace.any { it.declaringClass == javaClass.name })
    assertTrue(MessagePool.getInstance().getFatalErrors(false, true).isEmpty(), "sent errors are marked read")
  }
}
