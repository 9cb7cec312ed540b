package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Zips the logs off the UI thread (the remote side's too when allowed) and shows the zip; logs a warning when none came. */
internal class CollectZippedLogsWithRemoteActionBaseActionPerformedClosure(
  private val project: Project?,
  private val base: CollectZippedLogsWithRemoteActionBase,
  private val event: AnActionEvent,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val allowCollectingRemoteLogs = base.allowCollectingRemoteLogs(project)
    val file = withContext(Dispatchers.IO, CollectZippedLogsWithRemoteActionBaseActionPerformedZippedLogsFileClosure1x1(base, event, allowCollectingRemoteLogs))
    if (file == null) {
      logger.warn("No logs were collected for ${base.getProductName(project)}")
      return
    }
    CollectZippedLogsWithRemoteActionBaseActionPerformedClosure1x1x1(file).invoke(scope)
  }
}
