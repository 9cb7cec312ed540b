package com.jetbrains.rdserver.vcs

import java.util.concurrent.ConcurrentHashMap

/**
 * A diff of the host's change shown in a client's local changes window, until the window goes or the viewer is closed.
 */
class RemoteDiffViewer(val windowId: Int, val changeId: Int) {
  @Volatile
  var isClosed: Boolean = false
    private set

  fun close() {
    isClosed = true
    opened.remove(this)
  }

  companion object {
    private val opened = ConcurrentHashMap.newKeySet<RemoteDiffViewer>()

    @Volatile
    private var shuttingDown: BooleanArray? = null

    /** Opens a diff viewer for the change shown in the window. */
    fun open(windowId: Int, changeId: Int): RemoteDiffViewer = RemoteDiffViewer(windowId, changeId).also { opened.add(it) }

    /** The viewers open now. */
    fun openedViewers(): Set<RemoteDiffViewer> = opened.toSet()

    /**
     * Non-null while the host shuts its windows down: the windows' bindings then skip their own checks.
     * The flags say which of the viewers open at that moment were closed.
     */
    fun guardFlags(): BooleanArray? = shuttingDown

    /** Closes every viewer, with the bindings' checks off meanwhile. */
    fun closeAll() {
      val viewers = opened.toList()
      val flags = BooleanArray(viewers.size)
      shuttingDown = flags
      try {
        viewers.forEachIndexed { i, viewer -> viewer.close(); flags[i] = true }
      }
      finally {
        shuttingDown = null
      }
    }
  }
}
