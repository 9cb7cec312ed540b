/*
 * Handles the result of the exception breakpoint lookup after the VM paused on an exception. A
 * null result means no exception breakpoint matched, so the VM stored at construction is resumed.
 * Otherwise the breakpoint goes through processBreakpoint with the paused context and script,
 * where condition, log expression and the session's suspend decision are handled like any other
 * hit.
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import org.jetbrains.debugger.ContextDependentAsyncResultConsumer
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm

class JavaScriptDebugProcessMyDebugEventListenerSuspendedInlinedDoneClosure(private val context: SuspendContext<*>,
                                                                            superContext: SuspendContext<*>,
                                                                            private val listener: JavaScriptDebugProcess<*>.MyDebugEventListener,
                                                                            private val vm: Vm,
                                                                            private val suspendContext: SuspendContext<*>,
                                                                            private val script: Script) : ContextDependentAsyncResultConsumer<XBreakpoint<*>?>(superContext) {
  override fun consume(result: XBreakpoint<*>?, vm: Vm) {
    if (result == null) {
      listener.myProcess.resume(this@JavaScriptDebugProcessMyDebugEventListenerSuspendedInlinedDoneClosure.vm)
    }
    else {
      listener.myProcess.processBreakpoint(suspendContext, result, script)
    }
  }
}
