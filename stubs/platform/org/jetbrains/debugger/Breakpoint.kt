// Stand-in for the debugger library: a breakpoint set in the VM.
package org.jetbrains.debugger

interface Breakpoint {
  val target: BreakpointTarget

  val line: Int

  val column: Int

  var enabled: Boolean

  var condition: String?

  companion object {
    /** The column of a breakpoint that covers the whole line. */
    const val EMPTY_VALUE: Int = -1
  }
}
