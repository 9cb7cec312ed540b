package com.jetbrains.rdserver.vcs

/**
 * A diff of the host's change shown in a client's local changes window.
 */
class RemoteDiffViewer(val windowId: Int, val changeId: Int) {
  companion object {
    /** Opens a diff viewer for the change shown in the window. */
    fun open(windowId: Int, changeId: Int): RemoteDiffViewer = RemoteDiffViewer(windowId, changeId)

    /**
     * Non-null while the host shuts its windows down, when the windows' bindings skip their own checks:
     * the host never shuts them down that way, so always null.
     */
    fun guardFlags(): BooleanArray? = null
  }
}
