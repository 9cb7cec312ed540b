/*
 * Receives a breakpoint condition's result, evaluated as text on the IDE side. Only the exact text
 * "false" resumes the VM; any other value, such as "0" or "undefined", goes on to the
 * log-expression step. Example: condition x > 3 with x = 1 yields "false", so execution continues
 * without a stop.
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import org.jetbrains.debugger.ContextDependentAsyncResultConsumer
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm

class JavaScriptDebugProcessProcessBreakpointInlinedDoneClosure(private val context: SuspendContext<*>,
                                                                superContext: SuspendContext<*>,
                                                                private val process: JavaScriptDebugProcess<*>,
                                                                private val suspendContext: SuspendContext<*>,
                                                                private val breakpoint: XBreakpoint<*>,
                                                                private val xSuspendContext: JavaScriptSuspendContext) : ContextDependentAsyncResultConsumer<String>(superContext) {
  override fun consume(result: String, vm: Vm) {
    if ("false" == result) {
      process.resume(suspendContext.vm)
    }
    else {
      process.processBreakpointLogExpressionAndSuspend(breakpoint, xSuspendContext, suspendContext)
    }
  }
}
