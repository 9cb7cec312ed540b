/*
 * Checks that a project session's protocol model links the host's project to the matching solution
 * on a client's protocol, using a connected host and client protocol pair. Each test watches the
 * focus signal of solutions on the client side, joins a guest over the host protocol, and then
 * calls the overriding ProjectUtilService under a chosen ClientId. It then counts the focus
 * requests that arrive. The first test also checks that the model is found again by the project's
 * id, and that disposing the session removes the solution from the client.
 */
package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.impl.ProjectUtilService
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rd.ide.model.solutionModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdserver.ide.BackendSplitIdeLifecycleUiCustomization
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import com.jetbrains.rdserver.pluginXml
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.io.path.createTempDirectory
import kotlin.test.assertEquals
import kotlin.test.assertSame
import kotlin.test.assertTrue
import com.jetbrains.rdserver.protocolPair

/** The plugin.xml entry that puts the host's focus handling in place of the platform's. */
private val PLUGIN_XML = pluginXml("""
    <projectService serviceInterface="com.intellij.ide.impl.ProjectUtilService"
                    serviceImplementation="com.jetbrains.rdserver.ide.BackendProjectUtilService" overrides="true"/>
""")

/** A project session reaches its client's solution through the protocol model; the host focuses a guest's window through it. */
class ProtocolModelTest : PluginTest(PLUGIN_XML) {
  @Suppress("DEPRECATION")
  @Test
  fun `asking the guest's project session to focus fires the signal on the guest's solution`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    val project = ProjectImpl(createTempDirectory("core"), app.descriptor)

    // A thread-safe list, so the signal's handler can add to it and the assertions can read it
    // without extra locking.
    val focusRequests = CopyOnWriteArrayList<Boolean>()
    // view calls the handler for each solution present now and each one added later. Each call
    // gets a lifetime that ends when that solution is removed, so the advise ends with it. Only
    // the solution whose id matches this project is watched.
    clientProtocol.solutionModel.solutions.view(lifetime) { lt, _, solution ->
      if (solution.projectId == project.rdProjectId) solution.projectViewModel.focusProjectWindow.advise(lt) { focusRequests += it }
    }

    // The guest joins after the view is set up, so the solution created for it passes through the
    // handler above.
    val guest = joinClient(lifetime, hostProtocol)

    // Under the local client id the call must not reach the client protocol at all.
    ClientId.withClientId(ClientId.localId) { project.getService(ProjectUtilService::class.java).focusProjectWindow(false) }
    assertTrue(focusRequests.isEmpty(), "the local client's window is the host's own")

    // Under the guest's id the request goes to the guest's solution, and the boolean argument is
    // what the signal carries.
    ClientId.withClientId(guest.clientId) { project.getService(ProjectUtilService::class.java).focusProjectWindow(true) }
    assertEquals(listOf(true), focusRequests)

    val session = ClientSessionsManager.getProjectSession(project, guest.clientId)!!
    // The session's model is created on first access, and getProtocolModel must look it up by the
    // project's id and return that same instance.
    assertSame(session.protocolModel, getProtocolModel(session), "made once, then found by the project's id")
    assertEquals(1, clientProtocol.solutionModel.solutions.size)
    // Disposing the session is expected to remove the solution from the client's map, leaving it
    // empty where it held one entry.
    Disposer.dispose(session)
    assertTrue(clientProtocol.solutionModel.solutions.isEmpty(), "the solution leaves with the session")
  }

  @Test
  fun `a guest's focus request reaches its client while the lifecycle customization holds no timestamps`() {
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    val project = ProjectImpl(createTempDirectory("core"), app.descriptor)
    val focusRequests = CopyOnWriteArrayList<Boolean>()
    // Unlike the first test, the focus signal of every solution is watched, not only this
    // project's.
    clientProtocol.solutionModel.solutions.view(lifetime) { lt, _, solution -> solution.projectViewModel.focusProjectWindow.advise(lt) { focusRequests += it } }
    val guest = joinClient(lifetime, hostProtocol)

    // The static timestamps are cleared to show that the focus path works without them. The
    // try/finally puts the old value back so other tests see it unchanged.
    val timestamps = BackendSplitIdeLifecycleUiCustomization.timestamps
    BackendSplitIdeLifecycleUiCustomization.timestamps = null
    try {
      ClientId.withClientId(guest.clientId) { project.getService(ProjectUtilService::class.java).focusProjectWindow(true) }
    } finally {
      BackendSplitIdeLifecycleUiCustomization.timestamps = timestamps
    }
    assertEquals(listOf(true), focusRequests)
  }
}
