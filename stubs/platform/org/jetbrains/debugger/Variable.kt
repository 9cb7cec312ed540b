// Stand-in for the debugger library: a named variable and its value.
package org.jetbrains.debugger

import org.jetbrains.debugger.values.Value

interface Variable {
  val name: String

  val value: Value?
}
