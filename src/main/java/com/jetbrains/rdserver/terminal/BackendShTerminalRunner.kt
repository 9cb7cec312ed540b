/*
 * Narrows the inherited choice of an existing terminal to reuse: a local session keeps the
 * superclass's pick, while a remote session keeps it only when its connector is a
 * BackendTtyConnector whose session id is bound in that client's BackendTerminalHost.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.sh.run.terminal.ShTerminalRunner
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.ui.content.Content

internal class BackendShTerminalRunner : ShTerminalRunner() {

  override fun getSuitableProcess(project: Project, content: Content, workingDirectory: String): Pair<Content, TerminalWidget>? {
    val result = super.getSuitableProcess(project, content, workingDirectory) ?: return null
    val clientAppSession = ClientSessionsUtil.getCurrentSession(project)
    if (clientAppSession.isLocal) return result
    val widget = result.second
    // A null widget, a connector of another type, or a missing session id rules the terminal out
    // for a remote client, so null is returned.
    val connector = widget?.ttyConnector as? BackendTtyConnector ?: return null
    val sessionId = connector.sessionId ?: return null
    val terminalHost = BackendTerminalHost.getInstance(clientAppSession)
    return if (terminalHost.isSessionBound(sessionId)) result else null
  }
}
