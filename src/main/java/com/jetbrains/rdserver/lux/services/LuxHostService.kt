package com.jetbrains.rdserver.lux.services

/** The host side of the UI shown to clients. */
class LuxHostService {
  companion object {
    /** Whether the welcome frame waits for a client to join instead of showing at the host's start. */
    @Volatile
    @JvmStatic
    var isWelcomeFrameShowingPostponed: Boolean = false
      private set

    /** The host started without a project: its welcome frame is shown when a client joins, not now. */
    @JvmStatic
    fun postponeWelcomeFrameShowing() {
      isWelcomeFrameShowingPostponed = true
    }
  }
}
