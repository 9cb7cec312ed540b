/*
 * A queued update that, when run, traces the visible progress and publishes the background task
 * model to the session's protocol model under its numeric id.
 */
package com.jetbrains.rdserver

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.wm.impl.status.VisibleProgress
import com.intellij.util.ui.update.Update
import com.jetbrains.ide.model.BackgroundTask.BackgroundTaskModel
import com.jetbrains.ide.model.BackgroundTask.backgroundTasksModel
import com.jetbrains.rdserver.core.protocolModel

import kotlin.Pair

private val logPrefix = ""

/**
 * The identity pair is passed to Update, which uses it when the update is queued.
 */
class BackendProgressManagerServiceBindTaskWithModelClosure3 internal constructor(
  private val session: ClientProjectSession,
  private val currentId: Int,
  private val rdTask: BackgroundTaskModel,
  private val progress: VisibleProgress,
  identity: Pair<Int, String>,
) : Update(identity) {
  override fun run() {
    BackendProgressManagerService.logger.trace { "$logPrefix$progress" }

    // Storing by id replaces any task already registered under the same currentId.
    session.protocolModel.backgroundTasksModel.tasks[currentId] = rdTask
  }

}
