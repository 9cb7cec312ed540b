package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap

/** The notifications sent to one client (a per-session service); each stays until the client reports it expired. */
@Service
class BackendNotificationsHost {
  private val sent = ConcurrentHashMap<Notification, IProperty<Boolean>>()

  /** The notifications the client shows now. */
  val notifications: Set<Notification> get() = sent.keys

  /** Sends [notification] to the client; the returned flag is the client's report that it expired. */
  fun sendNotification(notification: Notification): IProperty<Boolean> {
    val lifetime = LifetimeDefinition()
    val expired = Property(false)
    sent[notification] = expired
    lifetime.onTermination { sent.remove(notification) }
    expired.advise(lifetime, BackendNotificationsHostSendNotificationClosure4(notification, lifetime))
    return expired
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendNotificationsHost = session.getService(BackendNotificationsHost::class.java)
  }
}

/** Shows [notification] to the client of [session] instead of on the host's screen. */
internal fun notifyClient(notification: Notification, session: ClientSession) {
  val appSession = (session as? ClientProjectSession)?.appSession ?: session as ClientAppSession
  BackendNotificationsHost.getInstance(appSession).sendNotification(notification)
}
