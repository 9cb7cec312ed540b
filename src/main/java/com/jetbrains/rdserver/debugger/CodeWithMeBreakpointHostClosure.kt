package com.jetbrains.rdserver.debugger

import kotlinx.coroutines.CoroutineScope

// Coroutine body that binds the breakpoint host to its model once launched.
internal class CodeWithMeBreakpointHostClosure(
  private val host: CodeWithMeBreakpointHost,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    host.bindWithModel()
  }
}
