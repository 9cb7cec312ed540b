package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

// Coroutine body that selects the project view node with the given id
internal class BackendProjectViewPaneBindingClosure6x1(private val binding: BackendProjectViewPaneBinding, private val id: Int?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    binding.selectSuspending(id)
  }
}
