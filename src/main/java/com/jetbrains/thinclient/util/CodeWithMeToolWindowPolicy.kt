package com.jetbrains.thinclient.util

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

/**
 * Decides whether the client registers the shared-session tool window for a project. The tool window is
 * disabled when the system property [DISABLED_PROPERTY] is `true`; an application service registered under
 * this class may decide otherwise.
 */
open class CodeWithMeToolWindowPolicy {
  open fun isToolWindowDisabled(project: Project): Boolean =
    System.getProperty(DISABLED_PROPERTY).toBoolean()

  companion object {
    const val DISABLED_PROPERTY: String = "thinClient.codeWithMe.toolWindow.disabled"

    private val default = CodeWithMeToolWindowPolicy()

    @JvmStatic
    val instance: CodeWithMeToolWindowPolicy
      get() = ApplicationManager.getApplication().getService(CodeWithMeToolWindowPolicy::class.java) ?: default
  }
}
