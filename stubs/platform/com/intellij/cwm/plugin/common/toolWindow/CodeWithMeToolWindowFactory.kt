// Stand-in for the IDE platform: the shared-session tool window's factory and its registration task.
package com.intellij.cwm.plugin.common.toolWindow

import com.intellij.openapi.wm.RegisterToolWindowTask

class CodeWithMeToolWindowFactory {
  companion object {
    const val TOOL_WINDOW_ID: String = "CodeWithMe"

    @JvmStatic
    val toolWindowTask: RegisterToolWindowTask
      get() = RegisterToolWindowTask(id = TOOL_WINDOW_ID, anchor = "right")
  }
}
