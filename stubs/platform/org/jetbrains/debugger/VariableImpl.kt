// Stand-in for the debugger library: a variable with its value and how to change it.
package org.jetbrains.debugger

import com.intellij.xdebugger.XSourcePosition
import org.jetbrains.debugger.values.Value

open class VariableImpl @JvmOverloads constructor(override val name: String, override var value: Value?, val valueModifier: ValueModifier? = null) : Variable {
  open fun hasSourcePosition(): Boolean = false

  open fun getSourcePosition(): XSourcePosition? = null

  override fun toString(): String = "[Variable: name=$name, value=$value]"
}
