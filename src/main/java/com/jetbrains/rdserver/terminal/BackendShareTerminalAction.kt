/*
 * Context-menu action that shares a terminal tab with remote clients. The update step shows it
 * only when sharing actions are available for the project, the tab is not already shared, and the
 * widget can be viewed as a JediTerm widget. Performing it first shows a notification built from
 * the current session's terminal access permission, then hands the widget and a session id to
 * BackendTerminalManager.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.permissions.present
import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.terminal.JBTerminalWidget
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.ui.content.Content
import com.jetbrains.rdserver.CodeWithMePluginBundle
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import javax.swing.JComponent
import org.jetbrains.plugins.terminal.action.TerminalSessionContextMenuActionBase

internal class BackendShareTerminalAction : TerminalSessionContextMenuActionBase(), DumbAware {

  override fun updateInTerminalToolWindow(e: AnActionEvent, project: Project, content: Content, terminalWidget: TerminalWidget) {
    val connector = terminalWidget.ttyConnector as? BackendTtyConnector
    // A connector that is not a BackendTtyConnector, or that has no shared value, counts as not
    // shared, so the action stays visible; only a shared value of true hides it.
    e.presentation.isEnabledAndVisible = isSharingTerminalActionsAvailable(project) &&
      (connector?.shared?.value?.not() ?: true) &&
      JBTerminalWidget.asJediTermWidget(terminalWidget) != null
    e.presentation.icon = AllIcons.CodeWithMe.CwmShared
  }

  override fun actionPerformedInTerminalToolWindow(e: AnActionEvent, project: Project, content: Content, terminalWidget: TerminalWidget) {
    val clientSession = ClientSessionsUtil.getCurrentSession(project)
    val terminalAccess = ClientPermissionManager.getInstance(clientSession).terminalAccess
    // The balloon is anchored to this component, which is null when the event carries no context
    // component.
    val component = e.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT) as JComponent?

    UserNotifications.showCustomGreenNotification(
      project,
      CWMHostNotifications.DisplayId.TERMINAL_SHARED_STATUS.value,
      CodeWithMePluginBundle.message("terminal.shared.notification", terminalAccess.present()),
      "",
      component,
      Balloon.Position.above,
      AllIcons.CodeWithMe.CwmShared,
      ActionManager.getInstance().getAction("ShowPermissionsAction")
    )

    val connector = terminalWidget.ttyConnector as? BackendTtyConnector
    // The connector's existing session id is reused, and a fresh one is created otherwise, so
    // shareTerminal always gets a non-null id.
    val sessionId = connector?.sessionId ?: BackendTerminalManager.createSessionId()
    BackendTerminalManager.getInstance(project).shareTerminal(terminalWidget, sessionId)
  }
}
