/*
 * Relays terminal output values into the widget model's output, holding each one back until a
 * shared deferred completes.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.codeWithMe.model.BeTerminalWidget
import com.jetbrains.codeWithMe.model.BeTerminalWidgetOutput
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class OutputFlowCollector(
  private val deferred: CompletableDeferred<Unit>,
  private val widgetModel: BeTerminalWidget
) : FlowCollector<BeTerminalWidgetOutput> {
  override suspend fun emit(value: BeTerminalWidgetOutput) {
    // Once the deferred has completed, this returns at once.
    deferred.await()
    widgetModel.output.fire(value)
  }
}
