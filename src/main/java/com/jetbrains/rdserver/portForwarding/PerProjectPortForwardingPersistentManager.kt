/*
 * Gives each project a service for dropping forwarded ports. Removal is handed to the
 * application-wide GlobalPortForwardingManager, and its removePort result is returned as it is.
 */
package com.jetbrains.rdserver.portForwarding

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.GlobalPortForwardingManager

/** The ports forwarded for one project. */
@Service(Service.Level.PROJECT)
class PerProjectPortForwardingPersistentManager(private val project: Project) {
  /** Stops forwarding [port]. */
  fun removeProjectPort(port: ForwardedPort): Boolean = GlobalPortForwardingManager.getInstance().removePort(port)

  companion object {
    // Looks up the project-level service, so each project has one instance.
    @JvmStatic
    fun getInstance(project: Project): PerProjectPortForwardingPersistentManager =
      project.getService(PerProjectPortForwardingPersistentManager::class.java)
  }
}
