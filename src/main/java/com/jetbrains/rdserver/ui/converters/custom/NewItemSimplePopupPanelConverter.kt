package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.openapi.application.ApplicationManager

/** Converts the host's small "new item" popups (a name field above a list of kinds) for the client. */
internal class NewItemSimplePopupPanelConverter {
  /** Held while converted popup content may still be updated. */
  class GuardToken internal constructor()

  companion object {
    /** A token allowing updates of converted popup content, or null once the application is shutting down. */
    fun guardToken(): GuardToken? {
      val application = ApplicationManager.getApplication()
      return if (application == null || application.isDisposed) null else GuardToken()
    }
  }
}
