// Stand-in for the debugger library: an object value in the debugged VM.
package org.jetbrains.debugger.values

interface ObjectValue : Value {
  val className: String?
}
