// Stand-in for the debugger library: one frame of a suspended VM's call stack.
package org.jetbrains.debugger

interface CallFrame {
  /** The scopes of the frame, innermost first. */
  val variableScopes: List<Scope>

  /** Where the frame is in its script (0-based), and its function's name. */
  val line: Int

  val column: Int

  val functionName: String?

  val evaluateContext: EvaluateContext
}
