package com.jetbrains.rdserver

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.wm.impl.status.VisibleProgress
import com.jetbrains.ide.model.BackgroundTask.BackgroundTaskModel
import com.jetbrains.ide.model.BackgroundTask.backgroundTasksModel
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shows a client the progress of the tasks running on the host in its project: each task is a background task in the
 * client's model, kept in step with the task's state and removed when the task ends.
 */
@Service
class BackendProgressManagerService(private val session: ClientProjectSession, private val cs: CoroutineScope) {
  private val nextId = AtomicInteger()
  private val taskIds = ConcurrentHashMap<VisibleProgress, Int>()

  /** The ids the client's model knows the running tasks under. */
  val runningTaskIds: Collection<Int>
    get() = taskIds.values.toList()

  /** A task started on the host: the client gets its background task until the task's progress ends. */
  fun onProgressStarted(progress: VisibleProgress) {
    val id = nextId.getAndIncrement()
    val rdTask = BackgroundTaskModel()
    taskIds[progress] = id
    BackendProgressManagerServiceBindTaskWithModelClosure3(session, id, rdTask, progress, id to progress.title).run()
    val indicator = RdProgressIndicator(rdTask)
    cs.launch {
      progress.stateFlow
        .onCompletion(BackendProgressManagerServiceOnProgressStartedRdIndicatorClosure(this@BackendProgressManagerService, progress))
        .collect(RdProgressIndicatorInitModelClosure2x1<Unit>(indicator))
    }
  }

  /** The task's progress ended: its background task leaves the client's model. */
  fun onProgressFinished(progress: VisibleProgress) {
    val id = taskIds.remove(progress) ?: return
    logger.debug("Progress finished: ${progress.title}")
    session.protocolModel.backgroundTasksModel.tasks.remove(id)
  }

  companion object {
    val logger: Logger = Logger.getInstance(BackendProgressManagerService::class.java)

    fun getInstance(session: ClientProjectSession): BackendProgressManagerService = session.getService(BackendProgressManagerService::class.java)
  }
}
