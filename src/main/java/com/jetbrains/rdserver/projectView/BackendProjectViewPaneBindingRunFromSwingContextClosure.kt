package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

/** Runs the given suspending action inside the launching coroutine scope. */
internal class BackendProjectViewPaneBindingRunFromSwingContextClosure(
  private val action: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    action()
  }
}
