/*
 * Passes the evaluated log-expression text to breakpointReached, which hands it to the session
 * with the breakpoint; the session's answer then decides between showing the overlay and resuming.
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import org.jetbrains.debugger.ContextDependentAsyncResultConsumer
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm

class JavaScriptDebugProcessProcessBreakpointLogExpressionAndSuspendInlinedDoneClosure(private val context: SuspendContext<*>, superContext: SuspendContext<*>, private val process: JavaScriptDebugProcess<*>, private val breakpoint: XBreakpoint<*>, private val xSuspendContext: JavaScriptSuspendContext, private val suspendContext: SuspendContext<*>) : ContextDependentAsyncResultConsumer<String>(superContext) {
  override fun consume(result: String, vm: Vm) {
    process.breakpointReached(breakpoint, result, xSuspendContext, suspendContext)
  }
}
