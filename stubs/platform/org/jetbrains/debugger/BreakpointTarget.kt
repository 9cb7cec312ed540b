// Stand-in for the debugger library: what a VM breakpoint is set on: a script by id or by name.
package org.jetbrains.debugger

abstract class BreakpointTarget {
  class ScriptId(val script: Script) : BreakpointTarget() {
    override fun toString(): String = script.url.toExternalForm()

    override fun equals(other: Any?): Boolean = other is ScriptId && other.script == script

    override fun hashCode(): Int = script.hashCode()
  }

  class ScriptName(private val name: String) : BreakpointTarget() {
    override fun toString(): String = name

    override fun equals(other: Any?): Boolean = other is ScriptName && other.name == name

    override fun hashCode(): Int = name.hashCode()
  }
}
