// Stand-in for the debugger library: a breakpoint on every script whose URL matches a regular expression.
package org.jetbrains.debugger

class ScriptRegExpBreakpointTarget(private val regExp: String, val language: String? = null) : BreakpointTarget() {
  override fun toString(): String = regExp

  override fun equals(other: Any?): Boolean = other is ScriptRegExpBreakpointTarget && other.regExp == regExp

  override fun hashCode(): Int = regExp.hashCode()
}
