/*
 * Stateless singleton function that maps a DebuggerSupport to its quickEvaluateHandler, for places
 * expecting a (DebuggerSupport) -> QuickEvaluateHandler lambda.
 */
package com.jetbrains.rdserver.codeInsight

import com.intellij.xdebugger.impl.DebuggerSupport
import com.intellij.xdebugger.impl.evaluate.quick.common.QuickEvaluateHandler

internal object BackendCtrlClickHostGetQuickEvaluateRangeHandlerClosure : (DebuggerSupport) -> QuickEvaluateHandler {

  override fun invoke(support: DebuggerSupport): QuickEvaluateHandler = support.quickEvaluateHandler
}
