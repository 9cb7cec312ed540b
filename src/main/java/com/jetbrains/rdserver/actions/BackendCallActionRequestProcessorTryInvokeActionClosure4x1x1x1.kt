package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import kotlinx.coroutines.CoroutineScope

/** Performs the action a client called, with the event it was updated with, once that update left it enabled. */
internal class BackendCallActionRequestProcessorTryInvokeActionClosure4x1x1x1(
  private val action: AnAction,
  private val actionEvent: AnActionEvent
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    action.update(actionEvent)
    if (actionEvent.presentation.isEnabled) action.actionPerformed(actionEvent)
  }
}
