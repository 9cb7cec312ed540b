// Stand-in for the IDE platform: the session of the client the current code runs for.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project

object ClientSessionsUtil {
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current) ?: ClientSessionsManager.getAppSession(ClientId.localId)!!

  @JvmStatic
  fun getCurrentSession(project: Project): ClientProjectSession =
    ClientSessionsManager.getProjectSession(project, ClientId.current) ?: ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
}
