/*
 * Finds a call frame's local scope among its variable scopes.
 */
@file:JvmName("JavaScriptDebuggerConsoleExecuteActionHandlerKt")

package com.jetbrains.javascript.debugger

import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.Scope

fun getLocalScope(callFrame: CallFrame): Scope? {
  val variableScopes = callFrame.variableScopes
  for (scope in variableScopes) {
    if (scope.type == Scope.Type.LOCAL) {
      return scope
    }
  }
  // The first LOCAL scope in order wins. Null means the frame has none.
  return null
}
