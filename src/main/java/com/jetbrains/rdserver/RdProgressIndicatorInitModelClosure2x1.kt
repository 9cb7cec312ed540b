/*
 * Mirrors each emitted ProgressState onto the BackgroundTaskModel objects reached through an
 * RdProgressIndicator, copying text, details and fraction into the model's header, description,
 * progress and indeterminate flag.
 */
package com.jetbrains.rdserver

import com.intellij.platform.util.progress.impl.ProgressState
import com.jetbrains.ide.model.BackgroundTask.BackgroundTaskModel
import kotlinx.coroutines.flow.FlowCollector

internal class RdProgressIndicatorInitModelClosure2x1<T>(
  private val indicator: RdProgressIndicator,
) : FlowCollector<ProgressState> {

  override suspend fun emit(progress: ProgressState) {
    indicator.queueForEach { model: BackgroundTaskModel ->
      run {
        model.header.set(progress.text)
        model.description.set(progress.details)
        var fraction = progress.fraction
        // A negative fraction means the progress is indeterminate
        if (fraction < 0) {
          model.isIndeterminate.set(true)
          // Example: a fraction of -1.0 sets isIndeterminate to true and stores 0.0 as progress,
          // so the model never holds a negative value.
          fraction = 0.0
        }
        else {
          model.isIndeterminate.set(false)
        }
        model.progress.set(fraction)
      }
    }
  }

}
