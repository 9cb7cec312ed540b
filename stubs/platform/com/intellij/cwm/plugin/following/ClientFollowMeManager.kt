// Stand-in for the collaboration plug-in: who follows one client's view (the host and other clients' sessions).
package com.intellij.cwm.plugin.following

import com.intellij.openapi.client.ClientProjectSession
import java.util.concurrent.CopyOnWriteArrayList

class ClientFollowMeManager {
  /** Whether the host's own view follows this client. */
  @Volatile
  var isFollowedByHost: Boolean = false

  private val followers = CopyOnWriteArrayList<ClientProjectSession>()

  fun getFollowerSessions(): List<ClientProjectSession> = followers.toList()

  fun addFollower(session: ClientProjectSession) { followers.addIfAbsent(session) }

  fun removeFollower(session: ClientProjectSession) { followers.remove(session) }
}
