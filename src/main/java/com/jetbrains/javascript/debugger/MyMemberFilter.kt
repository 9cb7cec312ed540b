/*
 * Shows a variable only if the inherited name-mapping filter and `isVariableVisible` accept it and
 * its name is not among those declared after the position. Member names are normalized by the
 * debug process, and `additionalVariables` carries the collected expressions.
 */
package com.jetbrains.javascript.debugger

import org.jetbrains.debugger.MemberFilterWithNameMappings
import org.jetbrains.debugger.Variable

internal class MyMemberFilter(private val variableDeclaredAfter: Set<String>,
                             val additionalVariables: Collection<Variable>,
                             rawNameToSource: Map<String, String>,
                             private val debugProcess: JavaScriptDebugProcess<*>) : MemberFilterWithNameMappings(rawNameToSource) {
  override fun isMemberVisible(variable: Variable): Boolean = super.isMemberVisible(variable) && isVariableVisible(variable) &&
                                                              !variableDeclaredAfter.contains(variable.name)

  override fun normalizeMemberName(name: String) = debugProcess.normalizeMemberName(name)
}
