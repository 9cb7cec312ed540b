/*
 * Wraps collection of a shared terminal output flow as a suspending function object, routing every
 * value through an OutputFlowCollector bound to the given deferred and widget model.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.codeWithMe.model.BeTerminalWidget
import com.jetbrains.codeWithMe.model.BeTerminalWidgetOutput
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class TerminalWidgetConverterCreateOutputFlowClosure(
  private val outputFlow: MutableSharedFlow<BeTerminalWidgetOutput>,
  private val deferred: CompletableDeferred<Unit>,
  private val widgetModel: BeTerminalWidget
) : suspend (CoroutineScope) -> Unit {
  /**
   * Delivery stops only when the calling coroutine is cancelled.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // Collecting a shared flow never completes normally
    outputFlow.collect(OutputFlowCollector(deferred, widgetModel))
  }
}
