/*
 * Treats a null screen state as the signal to complete the shared deferred, releasing collectors
 * waiting on it.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.codeWithMe.model.BeTerminalScreenState
import kotlinx.coroutines.CompletableDeferred

internal class TerminalWidgetConverterCreateOutputFlowClosure2(private val deferred: CompletableDeferred<Unit>) : (BeTerminalScreenState?) -> Boolean {
  override fun invoke(state: BeTerminalScreenState?): Boolean {
    return if (state == null) {
      // Later nulls still return true.
      deferred.complete(Unit)
      true
    }
    else false
  }
}
