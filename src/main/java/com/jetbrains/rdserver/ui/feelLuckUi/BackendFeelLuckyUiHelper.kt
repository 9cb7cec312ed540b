package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service

/**
 * Tells the host's UI code of one client's session whether what runs now was started by that client through a
 * converted control ([currentMarker]), so that UI it opens can be shown to that client.
 */
@Service
class BackendFeelLuckyUiHelper {
  private val marker = ThreadLocal<BeControlsFeelLuckyUiMarker?>()

  /** The marker of the client interaction running on this thread, null outside one. */
  val currentMarker: BeControlsFeelLuckyUiMarker? get() = marker.get()

  /** Runs [action] as the client interaction [uiMarker]; a failure of the action is not hidden. */
  fun tryExecuteWithUiInteractionMarker(uiMarker: BeControlsFeelLuckyUiMarker, action: () -> Unit) {
    val previous = marker.get()
    marker.set(uiMarker)
    try {
      action()
    }
    finally {
      marker.set(previous)
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.getService(BackendFeelLuckyUiHelper::class.java)
  }
}
