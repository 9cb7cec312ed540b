/*
 * Contract for variables that may point to a source location.
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.XSourcePosition

interface NavigatableVariable {
  fun hasSourcePosition(): Boolean
  fun getSourcePosition(): XSourcePosition?
}
