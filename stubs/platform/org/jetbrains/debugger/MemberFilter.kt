// Stand-in for the debugger library: which members of a scope or object are shown, and their names in source.
package org.jetbrains.debugger

interface MemberFilter {
  fun isMemberVisible(variable: Variable): Boolean = true

  fun rawNameToSource(variable: Variable): String = variable.name

  fun hasNameMappings(): Boolean = false

  /** The generated name of a source name, or null when there is no mapping. */
  fun sourceNameToRaw(name: String): String? = null
}
