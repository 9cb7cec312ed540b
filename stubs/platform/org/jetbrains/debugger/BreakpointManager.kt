// Stand-in for the debugger library: the breakpoints of one VM.
package org.jetbrains.debugger

import org.jetbrains.concurrency.Promise

interface BreakpointManager {
  val breakpoints: Iterable<Breakpoint>

  val regExpBreakpointSupported: Boolean
    get() = false

  fun setBreakpoint(target: BreakpointTarget, line: Int, column: Int = Breakpoint.EMPTY_VALUE, url: com.intellij.util.Url? = null,
                    condition: String? = null, ignoreCount: Int = 0, enabled: Boolean = true, promiseRef: com.intellij.openapi.util.Ref<Promise<out Breakpoint>>? = null): Breakpoint

  fun remove(breakpoint: Breakpoint): Promise<*>

  fun removeAll(): Promise<*>
}
