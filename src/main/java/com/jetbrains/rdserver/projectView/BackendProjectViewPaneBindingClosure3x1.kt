package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

// Coroutine body that expands the project view along the given path
internal class BackendProjectViewPaneBindingClosure3x1(private val binding: BackendProjectViewPaneBinding, private val path: String) : suspend (CoroutineScope) -> Int {
  override suspend fun invoke(scope: CoroutineScope): Int {
    return binding.expandByPathSuspending(path)
  }
}
