// Stand-in for the debugger library: the debug process over a VM connection: breakpoints, stepping and suspend state.
package org.jetbrains.debugger

import com.intellij.execution.ExecutionResult
import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.xdebugger.DefaultDebugProcessHandler
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.stepping.XSmartStepIntoHandler
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.connection.VmConnection
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class DebugProcessImpl<C : VmConnection<*>>(session: XDebugSession,
                                                      val connection: C,
                                                      private val editorsProvider: XDebuggerEditorsProvider,
                                                      private val smartStepIntoHandler: XSmartStepIntoHandler<*>? = null,
                                                      protected val executionResult: ExecutionResult? = null) : XDebugProcess(session) {
  protected val repeatStepInto: AtomicBoolean = AtomicBoolean()

  @Volatile
  protected var lastStep: StepAction? = null

  @Volatile
  protected var lastCallFrame: CallFrame? = null

  @Volatile
  protected var isForceStep: Boolean = false

  @Volatile
  protected var disableDoNotStepIntoLibraries: Boolean = false

  /** Files found for script URLs, so each URL is looked up once. */
  protected val urlToFileCache: ConcurrentMap<Url, VirtualFile> = ConcurrentHashMap()

  /** Whether breakpoint conditions are checked here rather than by the VM. */
  var processBreakpointConditionsAtIdeSide: Boolean = false

  /** Whether the VM's step out already leaves the function (so no extra steps are needed). */
  protected open val isVmStepOutCorrect: Boolean
    get() = true

  private val createdBreakpointHandlers: Array<XBreakpointHandler<*>> by lazy { createBreakpointHandlers() }

  @Volatile
  private var breakpointsInitialized = false

  val realProcessHandler: ProcessHandler?
    get() = executionResult?.processHandler

  val mainVm: Vm?
    get() = connection.vm

  /** The VM of the current suspend context, else the main VM. */
  val activeOrMainVm: Vm?
    get() = (session.suspendContext as? SuspendContextView)?.activeVm ?: mainVm

  override fun getEditorsProvider(): XDebuggerEditorsProvider = editorsProvider

  override fun getSmartStepIntoHandler(): XSmartStepIntoHandler<*>? = smartStepIntoHandler

  override fun getBreakpointHandlers(): Array<XBreakpointHandler<*>> = createdBreakpointHandlers

  protected abstract fun createBreakpointHandlers(): Array<XBreakpointHandler<*>>

  /** Sets the breakpoints once the VM is there: called when the connection is open. */
  fun initBreakpoints(setBreakpoints: Boolean = true) {
    if (!breakpointsInitialized) {
      breakpointsInitialized = true
      doInitBreakpoints(setBreakpoints)
    }
  }

  protected open fun doInitBreakpoints(setBreakpoints: Boolean) {
  }

  protected open fun initChildConnection(childConnection: C) {
  }

  override fun doGetProcessHandler(): ProcessHandler? = realProcessHandler ?: DefaultDebugProcessHandler()

  fun getVm(context: XSuspendContext): Vm? = (context as? SuspendContextView)?.activeVm

  private fun updateLastCallFrame(vm: Vm) {
    lastCallFrame = vm.suspendContextManager.context?.topFrame
  }

  /** Resumes the VM with the step; remembers the step to judge where the VM stops next. */
  fun continueVm(vm: Vm, stepAction: StepAction): Promise<*>? {
    if (stepAction == StepAction.CONTINUE) {
      lastStep = null
      lastCallFrame = null
      repeatStepInto.set(false)
    }
    else {
      lastStep = stepAction
      updateLastCallFrame(vm)
    }
    return vm.continueVm(stepAction)
  }

  fun resume(vm: Vm) {
    continueVm(vm, StepAction.CONTINUE)
  }

  override fun startStepOver(context: XSuspendContext?) {
    context?.let { getVm(it) }?.let { continueVm(it, StepAction.OVER) }
  }

  override fun startStepInto(context: XSuspendContext?) {
    context?.let { getVm(it) }?.let { continueVm(it, StepAction.IN) }
  }

  override fun startStepOut(context: XSuspendContext?) {
    context?.let { getVm(it) }?.let { continueVm(it, StepAction.OUT) }
  }

  override fun resume(context: XSuspendContext?) {
    (context?.let { getVm(it) } ?: activeOrMainVm)?.let { resume(it) }
  }

  /** Shows the "paused in debugger" overlay of the suspended page; nothing to show here. */
  open fun setOverlay(context: SuspendContext<*>) {
  }

  override fun checkCanPerformCommands(): Boolean = activeOrMainVm != null
}
