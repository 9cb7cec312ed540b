/*
 * Routes a notification to the current client session, taken from the project when one is given
 * and from the application otherwise or when the project yields none; sessions that are not local
 * go to notifyClient.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationRouter
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application

class GuestNotificationRouter : NotificationRouter {
  override fun routeNotification(notification: Notification, project: Project?): Boolean {
    val session = (if (project == null) ClientSessionsUtil.getCurrentSession(
      application
    ) else ClientSessionsUtil.getCurrentSession(project)) ?: ClientSessionsUtil.getCurrentSession(
      application
    )
    // Local sessions are left to the default routing
    if (session.isLocal) return false
    notifyClient(notification, session)
    // Returning true marks the notification as handled here, so default routing does not take it.
    return true
  }
}
