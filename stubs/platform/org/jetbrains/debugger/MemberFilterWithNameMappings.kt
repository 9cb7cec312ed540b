// Stand-in for the debugger library: a member filter that maps generated names to their source names.
package org.jetbrains.debugger

abstract class MemberFilterWithNameMappings(private val rawNameToSource: Map<String, String> = emptyMap()) : MemberFilter {
  override fun hasNameMappings(): Boolean = rawNameToSource.isNotEmpty()

  override fun rawNameToSource(variable: Variable): String {
    val name = variable.name
    val sourceName = rawNameToSource[name]
    return sourceName ?: normalizeMemberName(name)
  }

  protected open fun normalizeMemberName(name: String): String = name

  override fun sourceNameToRaw(name: String): String? {
    if (!hasNameMappings()) return null
    for ((raw, source) in rawNameToSource) {
      if (source == name) return raw
    }
    return null
  }

  override fun isMemberVisible(variable: Variable): Boolean = true
}
