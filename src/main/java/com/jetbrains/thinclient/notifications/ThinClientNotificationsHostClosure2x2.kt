package com.jetbrains.thinclient.notifications

import com.intellij.notification.Notification

/**
 * Callback keyed by id into the host's notifications model.
 */
class ThinClientNotificationsHostClosure2x2(
    private val notification: Notification,
    private val host: ThinClientNotificationsHost,
    private val id: Int,
) : (Boolean) -> Unit {

    override fun invoke(isExpired: Boolean) {
        // Only an expired notification is expired locally and dropped from the model
        if (!isExpired) {
            return
        }
        // Expire the platform notification before removing its entry, so both sides agree it is
        // gone; a false flag leaves both untouched.
        notification.expire()
        host.notificationsModel.notifications.remove(id)
    }

}
