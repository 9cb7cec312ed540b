package com.jetbrains.rdserver

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the selected editors of [host] while the flag it is called with is set.
 */
internal class BackendFileStructureHostClosure2x1(private val host: BackendFileStructureHost) : suspend (Boolean) -> Unit {
  override suspend fun invoke(enabled: Boolean) {
    if (!enabled) return
    host.selectedEditorFlow.collectLatest(BackendFileStructureHostClosure2x1x1(host))
  }
}
