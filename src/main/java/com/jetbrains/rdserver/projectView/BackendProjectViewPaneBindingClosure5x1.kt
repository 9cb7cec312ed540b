package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewDndAction
import kotlinx.coroutines.CoroutineScope

// Coroutine body that performs a drag-and-drop request from the client on the binding.
internal class BackendProjectViewPaneBindingClosure5x1(
  private val binding: BackendProjectViewPaneBinding,
  private val dndRequest: RdProjectViewDndAction
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    binding.dragAndDropSuspending(dndRequest)
  }
}
