/*
 * Runs the command-started closure of the patch engine's command listener for a "Typing" command
 * in the application's current client session. The command must hold markup suppressed and keep a
 * patch open until the engine's session is closed by that same name. The closure runs in a
 * launched child, so the test can inspect the state while the command is suspended.
 */
package com.jetbrains.rdserver.requests

import com.intellij.idea.createApplication
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class CommandMarkupSuppressionTest : PluginTest({ createApplication(unitTestMode = true) }) {
  private val session = ClientSessionsUtil.getCurrentSession(app)

  @Test
  fun `a command keeps the client's markup suppressed until its accumulated patch session closes`() = runBlocking {
    val suppressor = BackendMarkupSuppressors.getInstance(session).globalSuppressor
    val command = launch { PatchEngineCommandListenerCommandStartedClosure1x1(session, "Typing").invoke(this) }
    // One yield lets the launched command run up to its suspension, so the suppression and the
    // patch exist before the checks.
    yield()
    assertEquals(listOf("Typing"), suppressor.activeReasons)
    assertTrue(session.engine.hasActivePatch)

    session.engine.closeCurrentSession("Typing")
    // Joining after closeCurrentSession waits for the command's cleanup to finish, and that
    // cleanup is what lifts the suppression and the patch.
    command.join()
    assertFalse(suppressor.isSuppressed)
    assertFalse(session.engine.hasActivePatch)
  }
}
