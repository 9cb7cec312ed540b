/*
 * Checks that BackendMessagePoolExporter sends errors from the MessagePool to a client's
 * LoggerModel while the host is in unattended mode. The models helper creates a LoggerModel on
 * each side of an in-memory protocol pair. The exporter is started and given the host model, and
 * the test then feeds fatal errors until the client model receives one.
 */
package com.jetbrains.rdserver.logs

import com.intellij.diagnostic.AbstractMessage
import com.intellij.diagnostic.MessagePool
import com.intellij.idea.createApplication
import com.jetbrains.ide.model.loggers.JvmThrowableLogEntry
import com.jetbrains.ide.model.loggers.LogEntryBase
import com.jetbrains.ide.model.loggers.LoggerModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.protocolPair
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** The errors an unattended host catches reach a client's logger model. */
class MessagePoolExporterTest : PluginTest({ createApplication(unitTestMode = true) }) {
  @Suppress("DEPRECATION")
  private fun models(): Pair<LoggerModel, LoggerModel> {
    // getOrCreateExtension keys the model by its class, so a later call on the same protocol
    // returns the model already attached.
    fun model(protocol: IProtocol): LoggerModel = protocol.getOrCreateExtension(LoggerModel::class) { LoggerModel.create(lifetime, protocol) }
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    return model(hostProtocol) to model(clientProtocol)
  }

  @Test
  fun `an error caught on an unattended host is sent to the client with its stack`() {
    // Unattended mode is switched on before the exporter starts.
    UnattendedHostManager.getInstance().setUnattendedMode(true)
    val (hostModel, clientModel) = models()
    val received = CopyOnWriteArrayList<LogEntryBase>()
    clientModel.message.advise(lifetime) { received.add(it) }
    val exporter = BackendMessagePoolExporter.getInstance()
    exporter.start(lifetime)
    exporter.loggerModelCreated(hostModel, lifetime)

    // both start in the background: errors go on until one gets through
    val deadline = System.currentTimeMillis() + 5000
    // The loop stops at the first received entry or after 5 s. If nothing arrived, first() throws
    // and the test fails.
    while (received.isEmpty() && System.currentTimeMillis() < deadline) {
      MessagePool.getInstance().addIdeFatalMessage(AbstractMessage("boom", IllegalStateException("boom")))
      Thread.sleep(20)
    }
    val entry = received.first() as JvmThrowableLogEntry
    assertEquals("boom", entry.logMessage)
    assertEquals(IllegalStateException::class.java.name, entry.throwable.classFqn)
    // The stack must contain a frame from this test class, where the exception was created.
    assertTrue(entry.throwable.stackTrace.any { it.declaringClass == javaClass.name })
    assertTrue(MessagePool.getInstance().getFatalErrors(false, true).isEmpty(), "sent errors are marked read")
  }
}
