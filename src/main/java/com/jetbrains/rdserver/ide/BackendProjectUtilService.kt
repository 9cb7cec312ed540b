/*
 * Focuses a project window for whichever client asked. The local IDE uses the inherited behavior,
 * while a remote client's frontend is sent a protocol signal telling it to focus itself.
 */
package com.jetbrains.rdserver.ide

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.impl.ProjectUtilService
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rdserver.core.getProtocolModel

/**
 * Custom [focusProjectWindow] implementation that fires an RD signal to activate the relevant client frontend to focus
 */
class BackendProjectUtilService(project: Project) : ProjectUtilService(project) {
  override fun focusProjectWindow(stealFocusIfAppInactive: Boolean) {
    // The session is looked up for the current client id, so the outcome depends on which client's
    // context makes the call.
    val orCreateProjectSession = ClientSessionsManager.getProjectSession(project, ClientId.current)
    when {
      orCreateProjectSession == null -> super.focusProjectWindow(stealFocusIfAppInactive)
      orCreateProjectSession.isLocal -> super.focusProjectWindow(stealFocusIfAppInactive)
      else -> orCreateProjectSession.getProtocolModel().projectViewModel.focusProjectWindow.fire(stealFocusIfAppInactive)
    }
  }
}
