/*
 * Menu or notification action, labelled with the given text, that reveals a stored configuration
 * folder in the system file viewer and then expires the notification it was built for.
 */
package com.jetbrains.thinclient.ui

import com.intellij.ide.actions.RevealFileAction
import com.intellij.notification.Notification
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.nio.file.Path

class GuestNotificationsShowUseSettingsConfigurationFromNotificationClosure internal constructor(
  private val configFolderPath: Path,
  private val notification: Notification,
  text: String
) : AnAction(text) {
  override fun actionPerformed(e: AnActionEvent) {
    RevealFileAction.openFile(configFolderPath)
    // Called only after openFile, so the notification stays until the folder has been requested.
    notification.expire()
  }
}
