/*
 * Covers three parts of the port forwarding code: StopForwardingAction run through a data context,
 * ForwardedPortsFilter sorting ports by direction and number, and ProcessInfoUtil reading the
 * running process. The port helper builds a ForwardedPortImpl with one tag, either with a global
 * TCP configuration or with a per-client reversed one. Only the action test builds its own
 * application, from inline XML, and it disposes that application in finally.
 */
package com.jetbrains.rdserver.portForwarding

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import com.jetbrains.rdserver.portForwarding.actions.StopForwardingAction
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.internal.PortPresentationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.GlobalTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class PortForwardingTest {
  /**
   * The reversed flag picks the configuration type, and that type is the direction the filters
   * later see.
   */
  private fun port(number: Int, reversed: Boolean = false) = ForwardedPortImpl.create(
    number, setOf("test"),
    if (reversed) PerClientTcpReversedForwardingConfigurationImpl(PortType.TCP, object : ServerSocketPortAttributes {
      override val preferredPortNumber: Int = 0
    })
    else GlobalTcpForwardingConfigurationImpl(PortType.TCP),
    PortPresentationImpl())

  /**
   * Stopping a forwarded port reaches the forwarding manager, whose class hides its strings behind a packed table that is
   * empty in this commit: its static initialiser fails, so no port is forwarded or stopped.
   */
  @Test
  fun `stopping a forwarded port ends in the static initialiser of PortForwardingManagerImpl`() {
    val xml = """
      <idea-plugin><extensions defaultNs="com.intellij">
        <applicationService serviceInterface="com.jetbrains.rd.platform.codeWithMe.portForwarding.GlobalPortForwardingManager"
                            serviceImplementation="com.jetbrains.rdserver.portForwarding.internal.GlobalPortForwardingManagerImpl"/>
      </extensions></idea-plugin>""".trimIndent()
    val app = ApplicationImpl(PluginDescriptor.load(xml.byteInputStream(), javaClass.classLoader), unitTestMode = true)
    try {
      val forwarded = port(8080)
      // The lambda DataContext answers by key name: the port to stop, and the default project for
      // the project key. Every other key yields null.
      val context = DataContext { id ->
        when (id) {
          PortForwardingDataKeys.PORT.name -> forwarded
          CommonDataKeys.PROJECT.name -> ProjectManager.getInstance().defaultProject
          else -> null
        }
      }
      val error = runCatching {
        // The event is built straight from the context, with a fresh Presentation.
        StopForwardingAction().actionPerformed(AnActionEvent.createFromDataContext("test", Presentation(), context))
      }.exceptionOrNull()
      // This passes only if the action throws and endsInForwardingManagerInit recognises the error
      // chain. A null error makes the check false.
      assertTrue(endsInForwardingManagerInit(error), "expected the forwarding manager's static initialiser to fail, got $error")
    }
    finally {
      Disposer.dispose(app)
    }
  }

  @Test
  fun `host ports and client ports are told apart by direction`() {
    val direct = port(3000)
    // Both ports use number 3000, and the reversed one also gets counterpart 4000.
    val reversed = port(3000, reversed = true).apply { counterpartPortNumber = 4000 }
    val ports = listOf(direct, reversed)
    // Looking up 3000 returns only the direct port on the backend side and only the reversed port
    // on the frontend side, so the same number is split by direction.
    assertEquals(listOf(direct), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 3000))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 3000))
    // Looking up counterpart 4000 in the REVERSED direction finds the reversed port.
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, 4000))
    // 4000 is only a counterpart here, so the backend lookup by that number is empty.
    assertEquals(emptyList(), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 4000))
  }

  @Test
  fun `process information of the running JVM`() {
    val self = ProcessHandle.current()
    // getForCurrentOs picks the reader for the running OS, and get looks up this JVM's own pid.
    val info = ProcessInfoUtil.getForCurrentOs().get(self.pid())
    assertEquals(self.pid(), info.pid)
    // The expected parent pid is nullable: the handle's parent pid, or null when the parent is
    // unknown.
    assertEquals(self.parent().map { it.pid() }.orElse(null), info.parentPid)
    // A missing command line becomes empty, so it fails the check for java.
    assertTrue(info.commandLine.orEmpty().contains("java"))
  }
}
