/*
 * Handles a log expression whose evaluation failed. The hit is still reported through
 * breakpointReached, with the message "Failed to evaluate expression: " followed by the expression
 * text given at construction in place of a value. The thrown error itself is not included.
 * Example: for the expression user.name the logged text is "Failed to evaluate expression:
 * user.name".
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import org.jetbrains.debugger.ContextDependentAsyncResultConsumer
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm

class JavaScriptDebugProcessProcessBreakpointLogExpressionAndSuspendInlinedRejectedClosure(private val context: SuspendContext<*>,
                                                                                           superContext: SuspendContext<*>,
                                                                                           private val process: JavaScriptDebugProcess<*>,
                                                                                           private val breakpoint: XBreakpoint<*>,
                                                                                           private val logExpression: String,
                                                                                           private val xSuspendContext: JavaScriptSuspendContext,
                                                                                           private val suspendContext: SuspendContext<*>) : ContextDependentAsyncResultConsumer<Throwable>(superContext) {
  override fun consume(result: Throwable, vm: Vm) {
    process.breakpointReached(breakpoint, "Failed to evaluate expression: $logExpression", xSuspendContext, suspendContext)
  }
}
