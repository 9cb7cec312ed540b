package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.l.Gz
import com.intellij.cwm.plugin.session.CodeWithMeSessionListener
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.G.f
import org.jetbrains.plugins.terminal.TerminalToolWindowManager

class TerminalJoinLinkLifecycleListener(private val project: Project) : CodeWithMeSessionListener {
  /**
   * Ending the session stops sharing for every terminal widget of the project, whatever the
   * reason.
   */
  override fun sessionEnded(reason: f, joinLinkData: Gz) {
    val terminalToolWindowManager = TerminalToolWindowManager.getInstance(project)
    terminalToolWindowManager.terminalWidgets.forEach {
      BackendTerminalManager.getInstance(project).stopSharingTerminal(it)
    }
  }
}
