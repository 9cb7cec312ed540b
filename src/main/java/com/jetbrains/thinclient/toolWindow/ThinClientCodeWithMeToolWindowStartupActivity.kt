/*
 * Registers the Code With Me tool window once a project opens and hides it at once, so it exists
 * without being shown. The work runs on the UI thread within the project's lifetime and is skipped
 * when the policy disables the window.
 */
package com.jetbrains.thinclient.toolWindow

import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.thinclient.util.CodeWithMeToolWindowPolicy

class ThinClientCodeWithMeToolWindowStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Launching on the project's lifetime ties the coroutine to it, so registration stops if the
    // project closes first.
    project.lifetime.launchOnUi {
      // Register the Code With Me tool window hidden, unless it is disabled for this project
      if (!CodeWithMeToolWindowPolicy.instance.isToolWindowDisabled(project)) {
        ToolWindowManager.getInstance(project).registerToolWindow(CodeWithMeToolWindowFactory.toolWindowTask).hide()
      }
    }
  }
}
