// Stand-in for the debugger library: one frame of a suspended VM's call stack.
package org.jetbrains.debugger

interface CallFrame {
  /** The scopes of the frame, innermost first. */
  val variableScopes: List<Scope>
}
