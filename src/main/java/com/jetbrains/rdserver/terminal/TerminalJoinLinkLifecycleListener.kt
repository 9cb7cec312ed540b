/*
 * When a Code With Me session ends, stops sharing every terminal widget open in the project's
 * Terminal tool window, whatever the end reason or join link data.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.session.JoinLinkData
import com.intellij.cwm.plugin.session.CodeWithMeSessionListener
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.SessionEndReason
import org.jetbrains.plugins.terminal.TerminalToolWindowManager

class TerminalJoinLinkLifecycleListener(private val project: Project) : CodeWithMeSessionListener {
  override fun sessionEnded(reason: SessionEndReason, joinLinkData: JoinLinkData) {
    val terminalToolWindowManager = TerminalToolWindowManager.getInstance(project)
    terminalToolWindowManager.terminalWidgets.forEach {
      // The manager is fetched again for each widget, so an empty widget list does nothing.
      BackendTerminalManager.getInstance(project).stopSharingTerminal(it)
    }
  }
}
