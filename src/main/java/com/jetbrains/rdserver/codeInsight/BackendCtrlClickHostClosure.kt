package com.jetbrains.rdserver.codeInsight

import kotlinx.coroutines.CoroutineScope

internal class BackendCtrlClickHostClosure(private val host: BackendCtrlClickHost) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The token is read, but binding happens whether or not it is present
    BackendCtrlClickHost.guardToken()

    host.bindWithModel()
  }
}
