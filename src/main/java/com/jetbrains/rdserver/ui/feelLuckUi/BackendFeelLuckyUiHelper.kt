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
  private val componentPopupAllowed = ThreadLocal.withInitial { false }

  /** Whether [allowComponentPopup] runs on this thread: a popup made now may be a plain component popup. */
  val isComponentPopupAllowed: Boolean get() = componentPopupAllowed.get()

  /** Runs [action], which may make a plain component popup rather than a popup of the client's own. */
  fun <T> allowComponentPopup(action: () -> T): T {
    val previous = componentPopupAllowed.get()
    componentPopupAllowed.set(true)
    try {
      return action()
    }
    finally {
      componentPopupAllowed.set(previous)
    }
  }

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
