// Stand-in for the debugger library: the debugger's view of a suspended VM: its active stack.
package org.jetbrains.debugger

import com.intellij.xdebugger.frame.XSuspendContext
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

open class SuspendContextView(protected val debugProcess: DebugProcessImpl<*>, activeStack: ExecutionStackView) : XSuspendContext() {
  private val activeStack = activeStack

  override fun getActiveExecutionStack(): ExecutionStackView = activeStack

  val activeVm: Vm
    get() = activeStack.suspendContext.vm

  /** Evaluates the expression in the top frame; gives the value's text. */
  fun evaluateExpression(expression: String): Promise<String> {
    val frame = activeStack.topFrame ?: return Promises.rejectedPromise("Cannot evaluate, no stack frame")
    return frame.callFrame.evaluateContext.evaluate(expression).then { it.value.valueString ?: "" }
  }
}
