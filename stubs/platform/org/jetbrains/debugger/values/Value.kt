// Stand-in for the debugger library: a value in the debugged VM.
package org.jetbrains.debugger.values

interface Value {
  val type: ValueType

  val valueString: String?
}
