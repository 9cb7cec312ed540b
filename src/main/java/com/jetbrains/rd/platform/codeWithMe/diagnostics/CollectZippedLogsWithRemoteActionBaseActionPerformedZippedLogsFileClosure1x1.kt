/*
 * Suspend function object that collects logs through the base action, passing the event's project
 * and the flag captured at construction as collectClientLogs.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnActionEvent
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class CollectZippedLogsWithRemoteActionBaseActionPerformedZippedLogsFileClosure1x1(
  private val base: CollectZippedLogsWithRemoteActionBase,
  private val event: AnActionEvent,
  private val allowCollectingRemoteLogs: Boolean
) : suspend (CoroutineScope) -> File? {
  override suspend fun invoke(scope: CoroutineScope): File? = base.collectLogs(event.project, allowCollectingRemoteLogs)
}
