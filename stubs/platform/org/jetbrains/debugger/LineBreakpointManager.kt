// Stand-in for the debugger library: keeps the line breakpoints of the IDE and the VM breakpoints set for them.
package org.jetbrains.debugger

import com.intellij.openapi.util.Ref
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

abstract class LineBreakpointManager(private val debugProcess: DebugProcessImpl<*>) {
  /** The IDE breakpoints each VM breakpoint was set for. */
  protected val vmToIdeBreakpoints: MutableMap<Breakpoint, MutableList<XLineBreakpoint<*>>> = ConcurrentHashMap()

  private val ideToVmBreakpoints = ConcurrentHashMap<XLineBreakpoint<*>, MutableList<Breakpoint>>()

  private val runToLocationBreakpoints = CopyOnWriteArrayList<Breakpoint>()

  fun isRunToCursorBreakpoint(breakpoint: Breakpoint): Boolean = runToLocationBreakpoints.contains(breakpoint)

  protected open fun beforeBreakpointRemoved(breakpoint: XLineBreakpoint<*>, disable: Boolean) {
  }

  protected abstract fun createTarget(breakpoint: XLineBreakpoint<*>?, breakpointManager: BreakpointManager, location: Location, isTemporary: Boolean): BreakpointTarget

  /** An enabled VM breakpoint already set on the same target and position, to reuse. */
  protected open fun checkDuplicates(newTarget: BreakpointTarget, location: Location, breakpointManager: BreakpointManager): Breakpoint? =
    breakpointManager.breakpoints.firstOrNull { it.target == newTarget && it.line == location.line && it.column == location.column }

  protected abstract fun doRunToLocation(position: XSourcePosition): List<Breakpoint>

  /** Sets a VM breakpoint at the location for the IDE breakpoint (null for a temporary one); reuses a duplicate. */
  fun doSetBreakpoint(vm: Vm, breakpoint: XLineBreakpoint<*>?, location: Location, isTemporary: Boolean,
                      promiseRef: Ref<Promise<*>>? = null): Breakpoint? {
    val breakpointManager = vm.breakpointManager
    val target = createTarget(breakpoint, breakpointManager, location, isTemporary)
    val vmBreakpoint = checkDuplicates(target, location, breakpointManager)
                       ?: breakpointManager.setBreakpoint(target, location.line, location.column, location.url,
                                                          breakpoint?.conditionExpression?.expression)
    if (breakpoint != null) {
      vmToIdeBreakpoints.getOrPut(vmBreakpoint) { CopyOnWriteArrayList() }.add(breakpoint)
      ideToVmBreakpoints.getOrPut(breakpoint) { CopyOnWriteArrayList() }.add(vmBreakpoint)
    }
    promiseRef?.set(Promises.resolvedPromise<Breakpoint>(vmBreakpoint))
    return vmBreakpoint
  }

  fun setBreakpoint(vm: Vm, breakpoint: XLineBreakpoint<*>, locations: List<Location>, promiseRef: Ref<Promise<*>>? = null) {
    for (location in locations) {
      doSetBreakpoint(vm, breakpoint, location, false, promiseRef)
    }
  }

  /** Removes the VM breakpoints set for the IDE breakpoint. */
  fun doRemoveBreakpoint(vm: Vm, breakpoint: XLineBreakpoint<*>, disable: Boolean = false): Promise<*> {
    beforeBreakpointRemoved(breakpoint, disable)
    val vmBreakpoints = ideToVmBreakpoints.remove(breakpoint) ?: return Promises.resolvedPromise<Any?>(null)
    var result: Promise<*> = Promises.resolvedPromise<Any?>(null)
    for (vmBreakpoint in vmBreakpoints) {
      val ideBreakpoints = vmToIdeBreakpoints[vmBreakpoint]
      ideBreakpoints?.remove(breakpoint)
      if (ideBreakpoints.isNullOrEmpty()) {
        vmToIdeBreakpoints.remove(vmBreakpoint)
        result = vm.breakpointManager.remove(vmBreakpoint)
      }
    }
    return result
  }

  fun removeAllBreakpoints(vm: Vm): Promise<*> {
    vmToIdeBreakpoints.clear()
    ideToVmBreakpoints.clear()
    runToLocationBreakpoints.clear()
    return vm.breakpointManager.removeAll()
  }

  /** Sets every IDE breakpoint again (after the URL mappings changed). */
  fun updateAllBreakpoints(vm: Vm) {
    val breakpoints = ideToVmBreakpoints.keys.toList()
    for (breakpoint in breakpoints) {
      val locations = ideToVmBreakpoints[breakpoint]?.map { Location(it.target.toString().let { url -> com.intellij.util.Urls.newFromIdea(url) }, it.line, it.column) } ?: continue
      doRemoveBreakpoint(vm, breakpoint)
      setBreakpoint(vm, breakpoint, locations)
    }
  }

  /** Sets temporary breakpoints at the position and resumes the VM to them. */
  fun runToLocation(position: XSourcePosition, vm: Vm) {
    clearRunToLocationBreakpoints(vm)
    runToLocationBreakpoints.addAll(doRunToLocation(position))
    debugProcess.resume(vm)
  }

  fun clearRunToLocationBreakpoints(vm: Vm) {
    for (breakpoint in runToLocationBreakpoints) {
      vm.breakpointManager.remove(breakpoint)
    }
    runToLocationBreakpoints.clear()
  }

  /** Registers an IDE breakpoint of the handler's type. */
  open fun registerBreakpoint(breakpoint: XLineBreakpoint<*>) {
  }

  open fun unregisterBreakpoint(breakpoint: XLineBreakpoint<*>, temporary: Boolean) {
    debugProcess.activeOrMainVm?.let { doRemoveBreakpoint(it, breakpoint, temporary) }
  }
}
