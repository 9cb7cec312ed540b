/*
 * A condition that fails to evaluate is treated as if it held: the error is dropped and the
 * breakpoint goes on to log-expression processing, so it may still suspend.
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import org.jetbrains.debugger.ContextDependentAsyncResultConsumer
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm

class JavaScriptDebugProcessProcessBreakpointInlinedRejectedClosure(private val context: SuspendContext<*>, superContext: SuspendContext<*>, private val process: JavaScriptDebugProcess<*>, private val breakpoint: XBreakpoint<*>, private val xSuspendContext: JavaScriptSuspendContext, private val suspendContext: SuspendContext<*>) : ContextDependentAsyncResultConsumer<Throwable>(superContext) {
  override fun consume(result: Throwable, vm: Vm) {
    process.processBreakpointLogExpressionAndSuspend(breakpoint, xSuspendContext, suspendContext)
  }
}
