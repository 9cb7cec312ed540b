/*
 * Wraps launching an action as a Runnable: running it starts a coroutine in the request lifetime's
 * scope that executes the action closure with the given action and event, then publishes that
 * coroutine's Job through the shared AtomicReference.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.rdserver.requests.RequestExecutionContext
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BackendCallActionRequestProcessorTryInvokeActionInvokeLambdaInlinedExecuteAsCommandIfDefaultClosure4x1x1(
  private val job: AtomicReference<Job?>,
  private val executorContext: RequestExecutionContext,
  private val context: CoroutineContext,
  private val action: AnAction,
  private val actionEvent: AnActionEvent
) : Runnable {
  override fun run() {
    // UNDISPATCHED runs the closure on the calling thread until its first suspension, so job.set
    // only happens after that point.
    job.set(executorContext.lifetime.coroutineScope.launch(context, start = CoroutineStart.UNDISPATCHED, block = BackendCallActionRequestProcessorTryInvokeActionClosure4x1x1x1(action, actionEvent)))
  }
}
