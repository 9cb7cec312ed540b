/*
 * Calls the handler's lambdas directly. The exit lambda takes a delay in milliseconds and disposes
 * the application at once for 0 and later for 200. The guest closure maps the controller's true or
 * false to Accepted or Declined.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.impl.ApplicationImpl
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.guest.GuestDecision
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** What the controlling client asks of the host. */
class RemoteControlTest {
  /**
   * Each case builds its own application, so each exit lambda has a live one to dispose.
   */
  private fun newApp() = ApplicationImpl(PluginDescriptor.load("<idea-plugin/>".byteInputStream(), javaClass.classLoader), unitTestMode = true)

  @Test
  fun `an exit request closes the host at once or after the given delay`() {
    val now = newApp()
    UnattendedHostRemoteControlHandlerCreateControlModelLambda(LifetimeDefinition())(0)
    assertTrue(now.isDisposed)

    val later = newApp()
    UnattendedHostRemoteControlHandlerCreateControlModelLambda(LifetimeDefinition())(200)
    assertFalse(later.isDisposed)
    val end = System.currentTimeMillis() + 5_000
    // Polls every 20 ms for up to 5 seconds, so the 200 ms delayed exit has time to finish.
    while (!later.isDisposed && System.currentTimeMillis() < end) Thread.sleep(20)
    assertTrue(later.isDisposed)
  }

  @Test
  fun `the controller's answer decides whether a guest joins`() {
    assertEquals(GuestDecision.Accepted, UnattendedHostRemoteControlHandlerShouldAcceptGuestClosure(true))
    assertEquals(GuestDecision.Declined, UnattendedHostRemoteControlHandlerShouldAcceptGuestClosure(false))
  }
}
