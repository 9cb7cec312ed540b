package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl

/**
 * Tool window manager of the host project; guests can force a tool window to stay shown while they
 * bind to it (the project view does so while its model is bound).
 */
open class BackendServerToolWindowManager : ToolWindowManagerImpl() {
  private val forceShown = HashSet<String>()

  /** Keeps [toolWindow] shown while [force] is set; clearing it lets the tool window hide again. */
  fun forceShowing(toolWindow: ToolWindow, force: Boolean) {
    synchronized(forceShown) {
      if (force) forceShown.add(toolWindow.id) else forceShown.remove(toolWindow.id)
    }
    if (force) toolWindow.show()
  }

  fun isForceShowing(id: String): Boolean = synchronized(forceShown) { id in forceShown }

  /** Whether [id] is the tool window made active last (and not hidden since). */
  fun isActiveToolWindow(id: String): Boolean = activeToolWindowId == id

  /** The host's own tool window [id], the one a client's copy stands for. */
  fun getHostToolWindow(id: String): ToolWindow? = getToolWindow(id)
}
