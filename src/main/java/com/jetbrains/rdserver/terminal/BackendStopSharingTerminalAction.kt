/*
 * Counterpart of the share action: it is shown only when sharing actions are available and the
 * tab's connector is a BackendTtyConnector currently marked as shared, and performing it asks the
 * project's BackendTerminalManager to stop sharing that widget.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.ui.content.Content
import org.jetbrains.plugins.terminal.action.TerminalSessionContextMenuActionBase

internal class BackendStopSharingTerminalAction : TerminalSessionContextMenuActionBase(), DumbAware {
  override fun updateInTerminalToolWindow(e: AnActionEvent, project: Project, content: Content, terminalWidget: TerminalWidget) {
    val connector = terminalWidget.ttyConnector as? BackendTtyConnector
    // A connector of another type, or an absent shared value, is treated as false and hides the
    // action.
    e.presentation.isEnabledAndVisible = isSharingTerminalActionsAvailable(project) && (connector?.shared?.value ?: false)
    e.presentation.icon = AllIcons.CodeWithMe.CwmShared
  }

  override fun actionPerformedInTerminalToolWindow(e: AnActionEvent, project: Project, content: Content, terminalWidget: TerminalWidget) {
    BackendTerminalManager.getInstance(project).stopSharingTerminal(terminalWidget)
  }
}
