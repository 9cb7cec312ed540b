package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdFileDocumentIdImpl
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.PROTOCOL_KEY
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.InProcessWire
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.SynchronousScheduler
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.io.path.createTempDirectory
import kotlin.test.assertEquals
import kotlin.test.assertNull

private const val PLUGIN_XML = """
<idea-plugin>
  <id>com.jetbrains.codeWithMe</id>
  <extensions defaultNs="com.intellij">
    <projectService serviceImplementation="com.jetbrains.rdserver.quickDoc.BackendEditorMouseHoverPopupHost" client="remote"/>
  </extensions>
</idea-plugin>
"""

private fun protocolPair(lifetime: Lifetime): Pair<Protocol, Protocol> {
  val (hostWire, clientWire) = InProcessWire.createPair(SynchronousScheduler)
  return Protocol("host", Serializers(), Identities(IdKind.Server), SynchronousScheduler, hostWire, lifetime) to
    Protocol("client", Serializers(), Identities(IdKind.Client), SynchronousScheduler, clientWire, lifetime)
}

/** A client asks the host for quick documentation where the host knows no documentation target. */
class QuickDocHostTest {
  private val app = ApplicationImpl(PluginDescriptor.load(PLUGIN_XML.trim().byteInputStream(), javaClass.classLoader), true)
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    Disposer.dispose(app)
  }

  @Test
  fun `a session without a target answers links with the no-documentation text`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    val models = LinkedBlockingQueue<com.jetbrains.rd.ide.model.QuickDocHostModel>()
    clientProtocol.solutionModel.solutions.view(lifetime) { _, _, solution -> models += solution.quickDocHostModel }

    val guest = ClientAppSessionImpl(ClientId("guest"), ClientKind.GUEST)
    guest.putUserData(PROTOCOL_KEY, hostProtocol)
    ClientSessionsManager.addSession(guest)
    lifetime.onTermination { Disposer.dispose(guest) }
    val session = ClientSessionsManager.getProjectSession(ProjectImpl(createTempDirectory("quickDoc"), app.descriptor), guest.clientId)!!
    val host = session.getService(BackendEditorMouseHoverPopupHost::class.java)

    val model = models.poll(10, TimeUnit.SECONDS)!!
    val editor = TextControlId(RdFileDocumentIdImpl("/project/a.txt", "file"), 0, TextControlLocation.EditorTab, "guest", null)
    runBlocking {
      withTimeout(10_000) {
        var quickDocSession: QuickDocSession? = null
        while (quickDocSession == null) quickDocSession = model.startQuickDocSession.startSuspending(lifetime, SessionRequest(editor, 3))
        assertNull(quickDocSession.initialInfo)
        val info = quickDocSession.fetchInfoByLink.startSuspending(lifetime, "psi_element://Foo")
        assertEquals(host.getRichText(host.NO_DOCUMENTATION_TEXT), info.descriptionHtml)
      }
    }
  }
}
