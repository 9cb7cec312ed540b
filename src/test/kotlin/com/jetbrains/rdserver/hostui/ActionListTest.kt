/*
 * Checks DefaultBackendDelegatingActionIdsProvider, which decides for an action id or shortcut
 * whether a client's request may run on the backend, how it is called and what access it needs.
 * The application is built from the host UI plugin XML, so the provider is found on the extension
 * point as its single default instance. The tests cover editor action strategies and access,
 * blacklisting by id or by an action's declared ActionRemoteBehavior, shortcut rules, the
 * from-sources duplicate list and the remote debugger property. System properties a test sets are
 * cleared afterwards.
 */
package com.jetbrains.rdserver.hostui

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.IdeActions
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.actions.BackendDelegatingActionIdsProvider
import com.jetbrains.rdserver.actions.DefaultBackendDelegatingActionIdsProvider
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.KeyStroke
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class ActionListTest : PluginTest(::hostUiApplication) {
  /**
   * The application's current session is the local one, and most checks use it.
   */
  private val session = ClientSessionsUtil.getCurrentSession(app)
  /**
   * single() fails unless exactly one default provider is registered, which the host UI XML
   * provides.
   */
  private val provider = BackendDelegatingActionIdsProvider.EP_NAME.extensionList.filterIsInstance<DefaultBackendDelegatingActionIdsProvider>().single()

  @AfterEach
  fun clearRunningFromSources() {
    System.clearProperty("idea.is.running.from.sources")
  }

  /**
   * An action that does nothing, so only its remote behaviour matters to the provider.
   */
  private class Noop(private val behavior: ActionRemoteBehavior?) : DumbAwareAction(), ActionRemoteBehaviorSpecification {
    override fun actionPerformed(e: AnActionEvent) {}
    override fun getBehavior(): ActionRemoteBehavior? = behavior
  }

  @Test
  fun `editor actions run on the frontend first with the access their effect needs`() {
    // Copy is called frontend first. Paste needs the EDT and write access, while moving the caret
    // down needs neither.
    assertEquals(ActionCallStrategyKind.FrontendFirst, provider.getCallStrategy(IdeActions.ACTION_COPY, session))
    assertEquals(AccessRequirements.Listed(allow = true, performInEdt = true, requireWriteAccess = true),
                 provider.getAccessRequirements(IdeActions.ACTION_PASTE, session))
    assertEquals(AccessRequirements.Listed(allow = true, performInEdt = false, requireWriteAccess = false),
                 provider.getAccessRequirements(IdeActions.ACTION_EDITOR_MOVE_CARET_DOWN, session))
    assertTrue(provider.isWhiteListed(IdeActions.ACTION_CUT, session))
    assertFalse(provider.isWhiteListed("ShowSettings", session))
    // An id outside the list is neither whitelisted nor given a strategy.
    assertNull(provider.getCallStrategy("ShowSettings", session))
    // a request carrying the frontend's timestamps gets no default strategy
    ActionTimestampKey.withTimestamps(emptyList()) {
      assertNull(provider.getCallStrategy(IdeActions.ACTION_COPY, session))
    }
  }

  @Test
  fun `registered actions are kept off the backend by id or by their declared behaviour`() {
    val actionManager = ActionManager.getInstance()
    // Before registration Stop names no action, so it is not blacklisted. Once it is registered
    // with no behaviour, it is.
    assertFalse(provider.isBlackListed("Stop", session), "an id no action has is never blacklisted")
    actionManager.registerAction("Stop", Noop(null))
    // BackendOnly lets an action run on the backend, so it is not blacklisted, while FrontendOnly
    // is.
    actionManager.registerAction("Hosted", Noop(ActionRemoteBehavior.BackendOnly))
    actionManager.registerAction("FrontendOnly", Noop(ActionRemoteBehavior.FrontendOnly))
    assertTrue(provider.isBlackListed("Stop", session))
    assertFalse(provider.isBlackListed("Hosted", session))
    assertTrue(provider.isBlackListed("FrontendOnly", session))
    // The companion's isBlackListed goes through the extension point and gives the same answer.
    assertTrue(BackendDelegatingActionIdsProvider.isBlackListed("FrontendOnly", session), "seen through the extension point")
  }

  @Test
  fun `shortcuts that type text or press Enter or Tab are not delegated`() {
    // Builds a one-keystroke shortcut from a key code and a modifier mask.
    fun shortcut(key: Int, modifiers: Int) = KeyboardShortcut(KeyStroke.getKeyStroke(key, modifiers), null)
    // A plain or shifted letter types text and is blacklisted, while Ctrl+A is not.
    assertTrue(provider.isBlackListed("EditorChooseLookupItem", shortcut(KeyEvent.VK_A, 0), session))
    assertTrue(provider.isBlackListed("EditorChooseLookupItem", shortcut(KeyEvent.VK_A, InputEvent.SHIFT_DOWN_MASK), session))
    assertFalse(provider.isBlackListed("SelectAll", shortcut(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK), session))
    // Enter alone is blacklisted, while Ctrl+Enter is not.
    assertTrue(provider.isBlackListed("EditorEnter", shortcut(KeyEvent.VK_ENTER, 0), session))
    assertFalse(provider.isBlackListed("EditorEnter", shortcut(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK), session))
  }

  /** The duplicated ids of a development run come from the class's hidden-string table, empty in this commit. */
  @Test
  fun `duplicated ids of a run from sources end in the hidden-string table`() {
    // With the from-sources property unset, the duplicated list is empty.
    assertTrue(provider.getDuplicatedActionIds(session).isEmpty())
    // clearRunningFromSources removes this property after each test, so it does not reach the
    // others.
    System.setProperty("idea.is.running.from.sources", "true")
    assertThrows<UninitializedPropertyAccessException> { provider.getDuplicatedActionIds(session) }
  }

  @Test
  fun `debugger actions run on the backend only for remote clients shown the lux debugger`() {
    // A remote guest session, disposed in the finally block together with clearing the property.
    val remote = ClientAppSessionImpl(ClientId("guest"), ClientKind.REMOTE)
    try {
      assertFalse(provider.isWhiteListed("Debugger.AddToWatch", remote))
      // The property turns the debugger action on for the remote session, while the local session
      // still gets false.
      System.setProperty("rdserver.debugger.lux", "true")
      assertTrue(provider.isWhiteListed("Debugger.AddToWatch", remote))
      assertFalse(provider.isWhiteListed("Debugger.AddToWatch", session), "the local session never uses lux")
    }
    finally {
      System.clearProperty("rdserver.debugger.lux")
      Disposer.dispose(remote)
    }
  }
}
