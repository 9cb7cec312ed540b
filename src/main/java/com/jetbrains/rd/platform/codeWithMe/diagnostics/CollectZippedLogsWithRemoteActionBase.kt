/*
 * Defines an abstract frontend action that runs log collection in a coroutine on the EDT, tied to
 * the project's lifetime, or to the eternal lifetime when no project is open. The work is handed
 * to a closure object built from the project, this action and the event. Subclasses supply the
 * product name, the log collection itself and whether remote logs may be collected.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.jetbrains.annotations.Nls
import java.io.File

/**
 * Package-wide logger, so the closure classes in this package can share it.
 */
internal val logger: Logger = Logger.getInstance(CollectZippedLogsWithRemoteActionBase::class.java)

abstract class CollectZippedLogsWithRemoteActionBase :
  AnAction(),
  DumbAware,
  ActionRemoteBehaviorSpecification.Frontend {

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project
    // Fall back to the application-wide lifetime when there is no project
    val scopeLifetime = project?.lifetime ?: Lifetime.Eternal

    // Binding the launch to the project lifetime cancels the coroutine when the project closes.
    scopeLifetime.launch(Dispatchers.EDT, action = CollectZippedLogsWithRemoteActionBaseActionPerformedClosure(project, this, e))
  }

  @Nls
  abstract fun getProductName(project: Project?): String

  // Returns the collected file, or null when there is none.
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  internal fun allowCollectingRemoteLogs(project: Project?): Boolean =
    canCollectRemoteLogs(project)

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  companion object {
    const val NOTIFICATION_GROUP_ID = ""
  }
}
