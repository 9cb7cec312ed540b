package com.jetbrains.thinclient.notifications

import com.intellij.notification.Notification
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.ViewableMap

/** Shows on the client the notifications the host sends, keyed by their ids in [notificationsModel]. */
class ThinClientNotificationsHost {
  val notificationsModel = NotificationsModel()

  /** The notifications shown now, by id. */
  class NotificationsModel {
    val notifications = ViewableMap<Int, Notification>()
  }

  /** Shows [notification] as [id]; when the host reports it [expired], it is expired here too and its entry dropped. */
  fun show(lifetime: Lifetime, id: Int, notification: Notification, expired: ISource<Boolean>) {
    notificationsModel.notifications[id] = notification
    notification.notify(null)
    expired.advise(lifetime, ThinClientNotificationsHostClosure2x2(notification, this, id))
  }
}
