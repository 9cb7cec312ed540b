// Stand-in for the IDE's shared-session plug-in: the users joined to a project's session.
package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsListener
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.Property

@Service(Service.Level.PROJECT)
class UserManager(private val project: Project) {
  /** Whether a guest has joined the project's session; it follows the guests' sessions as they join and leave. */
  val hasGuests: Property<Boolean> = Property(hasGuestSessions())

  init {
    project.messageBus.connect().subscribe(ClientSessionsListener.TOPIC, ClientSessionsListener { hasGuests.set(hasGuestSessions()) })
  }

  private fun hasGuestSessions() = ClientSessionsManager.getProjectSessions(project, ClientKind.GUEST).isNotEmpty()

  private val userProperties = java.util.concurrent.ConcurrentHashMap<com.jetbrains.codeWithMe.model.RdUserId, UserProperties>()

  /** What the session knows of [user]; null for a user it does not know. */
  fun getUserProperties(user: com.jetbrains.codeWithMe.model.RdUserModel): UserProperties? = userProperties[user.userId]

  fun setUserProperties(user: com.jetbrains.codeWithMe.model.RdUserModel, properties: UserProperties) {
    userProperties[user.userId] = properties
  }

  /** The clients following the host user's view. */
  val followers: com.jetbrains.rd.util.reactive.ViewableSet<com.intellij.codeWithMe.ClientId> = com.jetbrains.rd.util.reactive.ViewableSet()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UserManager = project.getService(UserManager::class.java)
  }
}
