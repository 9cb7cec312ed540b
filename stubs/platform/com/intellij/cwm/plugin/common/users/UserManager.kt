// Stand-in for the IDE's shared-session plug-in: the users joined to a project's session.
package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.Property

@Service(Service.Level.PROJECT)
class UserManager(private val project: Project) {
  /** Whether a guest has joined the project's session. */
  val hasGuests: Property<Boolean> = Property(false)

  /** The clients following the host user's view. */
  val followers: com.jetbrains.rd.util.reactive.ViewableSet<com.intellij.codeWithMe.ClientId> = com.jetbrains.rd.util.reactive.ViewableSet()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UserManager = project.getService(UserManager::class.java)
  }
}
