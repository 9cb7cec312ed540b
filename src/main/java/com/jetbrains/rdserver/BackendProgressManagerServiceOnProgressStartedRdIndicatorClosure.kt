package com.jetbrains.rdserver

import com.intellij.openapi.wm.impl.status.VisibleProgress
import com.intellij.platform.util.progress.impl.ProgressState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Completion action of a progress state flow: reports the progress as finished to the service.
 */
internal class BackendProgressManagerServiceOnProgressStartedRdIndicatorClosure(
  private val service: BackendProgressManagerService,
  private val progress: VisibleProgress
) : suspend (FlowCollector<ProgressState>, Throwable?) -> Unit {

  override suspend fun invoke(collector: FlowCollector<ProgressState>, cause: Throwable?) {
    service.onProgressFinished(progress)
  }
}
