// Stand-in for the debugger library: the state of a suspended VM: its frames, script and the breakpoints hit.
package org.jetbrains.debugger

interface SuspendContext<F : CallFrame> {
  val vm: Vm

  val state: SuspendState
    get() = SuspendState.NORMAL

  val script: Script?

  val topFrame: F?

  val exceptionData: ExceptionData?
    get() = null

  val breakpointsHit: List<Breakpoint>
    get() = emptyList()

  val hasUnresolvedBreakpointsHit: Boolean
    get() = false
}
