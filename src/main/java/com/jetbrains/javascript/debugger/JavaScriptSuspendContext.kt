/*
 * Suspend context that captures the value marker provider's reference ids when it is created; the
 * field is null if there is no provider.
 */
package com.jetbrains.javascript.debugger

import org.jetbrains.debugger.ExecutionStackView
import org.jetbrains.debugger.SuspendContextView

open class JavaScriptSuspendContext(debugProcess: JavaScriptDebugProcess<*>, activeStack: ExecutionStackView) : SuspendContextView(debugProcess, activeStack) {
  internal val markersRefIds = debugProcess.valueMarkerProvider?.computeRefIds()
}
