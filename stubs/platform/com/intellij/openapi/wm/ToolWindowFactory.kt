// Stand-in for the IDE platform: makes the contents of a tool window registered in plugin.xml.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface ToolWindowFactory {
  /** Fills [toolWindow] with its contents. */
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
  }

  /** Whether the tool window is offered in [project] at all. */
  fun shouldBeAvailable(project: Project): Boolean = true

  /** Sets the tool window up before its contents are made. */
  fun init(toolWindow: ToolWindow) {
  }

  /** Keeps the tool window in step with what it shows, for as long as the calling coroutine runs. */
  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {
  }
}
