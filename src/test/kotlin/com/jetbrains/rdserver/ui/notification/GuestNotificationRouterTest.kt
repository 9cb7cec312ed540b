/*
 * Registers GuestNotificationRouter through the descriptor and checks it with a joined guest. A
 * notification raised under the guest's ClientId lands in that guest's BackendNotificationsHost. A
 * notification whose client response is set to true becomes expired and is not kept. One raised
 * outside the guest's ClientId doesn't reach the host.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.codeWithMe.ClientId
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.jetbrains.rdserver.PluginTest
import com.jetbrains.rdserver.joinClient
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** A notification raised for a guest goes to that guest's client, not to the host's screen; the client expires it. */
class GuestNotificationRouterTest : PluginTest("""
    <idea-plugin><id>test</id><extensions defaultNs="com.intellij">
      <notificationRouter implementation="com.jetbrains.rdserver.ui.notification.GuestNotificationRouter"/>
    </extensions></idea-plugin>""".trimIndent()) {
  @Test
  fun `a guest's notification is sent to its client until the client expires it`() {
    val guest = joinClient(lifetime, null, "guest-notification-test")
    val notification = Notification("test", "build finished", NotificationType.INFORMATION)
    // withClientId makes the guest the current client while notify runs, which is what the router
    // looks at.
    ClientId.withClientId(guest.clientId) { notification.notify(null) }

    val host = BackendNotificationsHost.getInstance(guest)
    assertEquals(setOf(notification), host.notifications)
    val second = Notification("test", "second", NotificationType.INFORMATION)
    // Setting the response returned by sendNotification to true stands for the client expiring it;
    // afterwards only the first notification remains.
    host.sendNotification(second).set(true)
    assertTrue(second.isExpired)
    assertEquals(setOf(notification), host.notifications)

    val local = Notification("test", "local", NotificationType.INFORMATION)
    local.notify(null)
    assertTrue(local !in host.notifications)
  }
}
