/*
 * Checks how registered platform actions reach a remote guest and how they are updated on the
 * host. The descriptor makes the registration host and the async action host preloaded remote
 * application services, and it registers the default provider of backend-delegating action ids.
 * Each test registers its actions first and then calls joinGuest. That function wires a host and
 * client protocol pair, records every registerActions batch on the client into received, and only
 * then joins the client. awaitRegistry waits up to five seconds for the first batch. Update and
 * expandGroup requests go through the client model's calls and are answered with presentations the
 * host has computed.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.rd.ide.model.ActionModel
import com.jetbrains.rd.ide.model.ActionModelWithId
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue
import com.jetbrains.rdserver.protocolPair

/** The plugin.xml entries that join the action hosts to every remote client, as handed to the lead. */
private const val ACTIONS_PLUGIN_XML = """
<idea-plugin>
  <id>com.jetbrains.codeWithMe</id>
  <extensionPoints>
    <extensionPoint qualifiedName="com.jetbrains.codeWithMe.backendDelegatingActionIdsProvider"
                    interface="com.jetbrains.rdserver.actions.BackendDelegatingActionIdsProvider" dynamic="true"/>
  </extensionPoints>
  <extensions defaultNs="com.intellij">
    <applicationService serviceImplementation="com.jetbrains.rdserver.actions.BackendActionsRegistrationHost" client="remote" preload="true"/>
    <applicationService serviceImplementation="com.jetbrains.rdserver.actions.BackendAsyncActionHost" client="remote" preload="true"/>
  </extensions>
  <extensions defaultNs="com.jetbrains.codeWithMe">
    <backendDelegatingActionIdsProvider implementation="com.jetbrains.rdserver.actions.DefaultBackendDelegatingActionIdsProvider"/>
  </extensions>
</idea-plugin>
"""

class ActionRegistryTest : PluginTest(ACTIONS_PLUGIN_XML) {
  /**
   * A no-op action that can declare an ActionRemoteBehavior; with null it declares none.
   */
  private class Noop(text: String, private val behavior: ActionRemoteBehavior? = null) : DumbAwareAction(text), ActionRemoteBehaviorSpecification {
    override fun actionPerformed(e: AnActionEvent) {}
    override fun getBehavior(): ActionRemoteBehavior? = behavior
  }

  /**
   * An update request for actionId at the MainMenu place, carrying an empty set of timestamps.
   */
  private fun request(actionId: String) = AsyncActionUpdateRequest(actionId, "MainMenu", ActionTimestampSetModel(emptyList()))

  /** A guest joins over an in-process wire; returns the client's end of its actions model. */
  @Suppress("DEPRECATION")
  private fun joinGuest(): AsyncActionsModel {
    // Both protocols end with the test's lifetime.
    val (hostProtocol, clientProtocol) = protocolPair(lifetime)
    // getOrCreateExtension returns the existing model of this type on repeat calls and otherwise
    // builds it with the lambda on the client protocol.
    val clientModel = clientProtocol.getOrCreateExtension(AsyncActionsModel::class) { AsyncActionsModel.create(lifetime, clientProtocol) }
    // The listener is attached before joinClient below, so a batch sent as soon as the guest joins
    // is still recorded. The list is thread-safe because the test thread reads it while the signal
    // adds to it.
    received = CopyOnWriteArrayList<List<ActionRegistrationModel>>().also { list -> clientModel.registerActions.advise(lifetime) { list += it } }
    // Adds the guest session with the host protocol attached; the remote services declared in the
    // descriptor then serve this guest.
    joinClient(lifetime, hostProtocol)
    return clientModel
  }

  /**
   * Assigned afresh by each joinGuest; reading it before that throws.
   */
  private lateinit var received: CopyOnWriteArrayList<List<ActionRegistrationModel>>

  private fun awaitRegistry(): List<ActionRegistrationModel> {
    val deadline = System.currentTimeMillis() + 5000
    // Checks every 10 ms until the first batch arrives or five seconds pass.
    while (received.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    // first() throws NoSuchElementException when nothing arrived by the deadline, which fails the
    // test.
    return received.first()
  }

  @Test
  fun `a joining guest is sent the host's actions and has them updated on the host`() {
    // Its update hides it, so the visibility the client receives shows whether the host ran this
    // update.
    val hidden = object : DumbAwareAction("Hidden") {
      override fun update(e: AnActionEvent) { e.presentation.isVisible = false }
      override fun actionPerformed(e: AnActionEvent) {}
    }
    // Registered before the guest joins, so it belongs to the first batch.
    ActionManager.getInstance().registerAction("Hidden", hidden)
    val clientModel = joinGuest()

    assertTrue("Hidden" in awaitRegistry().map { (it as ActionModelWithId).actionId })
    // startSuspending sends the request and suspends until the host answers. withTimeout fails the
    // test after five seconds instead of hanging, and !! fails it on a null answer.
    val presentation = runBlocking { withTimeout(5000) { clientModel.update.startSuspending(request("Hidden")) } }!!
    assertEquals("Hidden", presentation.text)
    assertFalse(presentation.isVisible, "the host's update decides")
  }

  @Test
  fun `actions kept off the backend are not sent, and a changed presentation is sent again`() {
    val actionManager = ActionManager.getInstance()
    val hosted = Noop("Hosted")
    actionManager.registerAction("Hosted", hosted)
    // Declared FrontendOnly, so the host leaves it out of what it sends.
    actionManager.registerAction("FrontendOnly", Noop("Frontend", ActionRemoteBehavior.FrontendOnly))
    joinGuest()

    val ids = awaitRegistry().map { (it as ActionModelWithId).actionId }
    assertTrue("Hosted" in ids)
    assertFalse("FrontendOnly" in ids, "a frontend-only action is not the backend's to offer")

    // Changing the template presentation after the guest has joined makes the host send a further
    // batch holding only this action.
    hosted.templatePresentation.text = "Renamed"
    // The batch is read right after the change with no wait, so it must already have been
    // delivered when the setter returned.
    assertEquals("Renamed", assertIs<ActionModel>(received.last().single()).presentation.text)
  }

  @Test
  fun `expanding a group gives its children and their updated presentations`() {
    val actionManager = ActionManager.getInstance()
    val shown = Noop("Shown")
    val hidden = object : DumbAwareAction("Hidden") {
      override fun update(e: AnActionEvent) { e.presentation.isVisible = false }
      override fun actionPerformed(e: AnActionEvent) {}
    }
    actionManager.registerAction("Shown", shown)
    actionManager.registerAction("Hidden", hidden)
    // The group holds both actions in this order, under its own id.
    actionManager.registerAction("Group", DefaultActionGroup(shown, hidden))
    val clientModel = joinGuest()

    // The response's children hold one entry, and that entry's own children are the group's
    // actions in order.
    val response = runBlocking { withTimeout(5000) { clientModel.expandGroup.startSuspending(request("Group")) } }!!
    assertEquals(listOf("Shown", "Hidden"), response.children.single().children.map { (it as ActionModelWithId).actionId })
    // Presentations are keyed by action id; getValue throws if the host left one out.
    val presentations = response.presentations.associate { it.id to it.presentation }
    assertTrue(presentations.getValue("Shown").isVisible)
    assertFalse(presentations.getValue("Hidden").isVisible)
  }
}
