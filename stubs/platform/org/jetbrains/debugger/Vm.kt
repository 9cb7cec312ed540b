// Stand-in for the debugger library: one debugged VM (a page, a worker, a process).
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise

interface Vm {
  val scriptManager: ScriptManager

  val name: String?
    get() = null

  val breakpointManager: BreakpointManager

  val suspendContextManager: SuspendContextManager<out CallFrame>

  /** The context to evaluate in when the VM is not suspended. */
  val evaluateContext: EvaluateContext?
    get() = null

  val attachStateManager: AttachStateManager

  fun setBreakOnException(catchMode: ExceptionCatchMode): Promise<*>

  /** Resumes the suspended VM, stepping as asked. */
  fun continueVm(stepAction: StepAction, stepCount: Int = 1): Promise<*>
}
