// Stand-in for the debugger library: a scope of variables of a call frame.
package org.jetbrains.debugger

interface Scope {
  val type: Type

  /** The variables of the scope, fetched from the VM. */
  val variablesHost: VariablesHost<*>

  enum class Type {
    GLOBAL, LOCAL, WITH, CLOSURE, CATCH, LIBRARY, CLASS, INSTANCE, BLOCK, SCRIPT, UNKNOWN
  }
}
