/*
 * Handles scroll positions from a remote client: it moves the host's vertical scrollbar when the
 * host is following, and relays the position to every non-local follower's session with the same
 * id.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.cwm.plugin.following.ClientFollowMeManager
import com.intellij.openapi.rd.RdEventSource
import javax.swing.BoundedRangeModel

internal class BackendTerminalHostSyncTerminalScrollingClosure2(
  private val followMeManager: ClientFollowMeManager,
  private val verticalScrollModel: BoundedRangeModel,
  private val id: String) : (Int, RdEventSource) -> Unit {
  override fun invoke(clientScroll: Int, origin: RdEventSource) {
    // Local events are ignored, so only client-originated scrolls are applied and relayed.
    if (origin != RdEventSource.Remote) return
    if (followMeManager.isFollowedByHost) {
      verticalScrollModel.value = clientScroll
    }
    for (session in followMeManager.getFollowerSessions()) {
      if (session.isLocal) continue
      // A follower with no session under this id yields null, and the set is skipped.
      val sessionModel = BackendTerminalHost.getInstance(session).sessions[id]
      sessionModel?.scroll?.set(clientScroll)
    }
  }
}
