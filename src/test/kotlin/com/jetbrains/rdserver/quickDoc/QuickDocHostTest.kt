/*
 * Connects a guest to the host over a protocol pair and creates the guest's session in a temporary
 * project. It then reaches BackendEditorMouseHoverPopupHost through the QuickDocHostModel that the
 * client sees under its solution model. A quick-doc session started for an editor id built from
 * strings alone has no initial info. Following a link in that session returns the host's own
 * no-documentation text.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.rd.framework.impl.RdFault
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdFileDocumentIdImpl
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.pluginXml
import com.jetbrains.rdserver.protocolPair
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.io.path.createTempDirectory
import kotlin.test.assertEquals
import kotlin.test.assertNull

/**
 * client="remote" makes the hover popup host a service of a remote client's project session, so
 * each guest session gets its own host.
 */
private val PLUGIN_XML = pluginXml("""
    <projectService serviceImplementation="com.jetbrains.rdserver.quickDoc.BackendEditorMouseHoverPopupHost" client="remote"/>
""")

/** A client asks the host for quick documentation where the host knows no documentation target. */
class QuickDocHostTest : PluginTest(PLUGIN_XML) {
  @Test
  fun `a session without a target answers links with the no-documentation text`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    val models = LinkedBlockingQueue<com.jetbrains.rd.ide.model.QuickDocHostModel>()
    // Each solution the client sees puts its quick-doc model on the queue, and the poll below
    // waits up to ten seconds for the first one.
    clientProtocol.solutionModel.solutions.view(lifetime) { _, _, solution -> models += solution.quickDocHostModel }

    val guest = joinClient(lifetime, hostProtocol)
    val session = ClientSessionsManager.getProjectSession(ProjectImpl(createTempDirectory("quickDoc"), app.descriptor), guest.clientId)!!
    // The host is fetched so the expected text can be built with the host's own methods.
    val host = session.getService(BackendEditorMouseHoverPopupHost::class.java)

    val model = models.poll(10, TimeUnit.SECONDS)!!
    val editor = TextControlId(RdFileDocumentIdImpl("/project/a.txt", "file"), 0, TextControlLocation.EditorTab, "guest", null)
    runBlocking {
      withTimeout(10_000) {
        // the host sets its handlers in a coroutine of its own: until then the call faults with "No handler"
        var quickDocSession: QuickDocSession? = null
        // The loop retries every 10 ms until a session comes back. Any fault other than a missing
        // handler is rethrown, and the ten-second timeout bounds the whole wait.
        while (quickDocSession == null) {
          try { quickDocSession = model.startQuickDocSession.startSuspending(lifetime, SessionRequest(editor, 3)) }
          catch (e: RdFault) { if (!e.fault.reasonMessage.startsWith("No handler")) throw e; delay(10) }
        }
        assertNull(quickDocSession.initialInfo)
        val info = quickDocSession.fetchInfoByLink.startSuspending(lifetime, "psi_element://Foo")
        // The expected HTML comes from the host's getRichText of NO_DOCUMENTATION_TEXT, so the
        // check does not depend on the wording.
        assertEquals(host.getRichText(host.NO_DOCUMENTATION_TEXT), info.descriptionHtml)
      }
    }
  }
}
